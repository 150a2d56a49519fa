package com.talrovex.chaindd.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;

/**
 * Bottom choice between taking a photo and picking one from the gallery; both go to the given
 * click listener (take_photo_layout, choose_from_gallery_layout), which closes the popup.
 */
public class BtSelectPicPopupWindow extends PopupWindow {

    public BtSelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_select_pic, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.take_photo_layout).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.choose_from_gallery_layout).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }
}
