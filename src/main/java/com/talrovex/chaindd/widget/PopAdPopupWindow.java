/*
 * Inflates pop_window_ad and loads the OpenAd image with Glide into the main image. The close
 * button only dismisses. A tap on the image opens the link only when the link is non-empty and the
 * context is a MainActivity, and in every case it closes the popup.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.OpenAd;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;

/**
 * Full-screen ad shown over the main screen: the ad's image, which opens its link in the app's
 * web page screen, and a close button.
 */
public class PopAdPopupWindow extends PopupWindow {

    ImageView mCancel;
    ImageView mMainImg;

    public PopAdPopupWindow(Context context, OpenAd openAd) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_ad, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background lets the back key and outside touches dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        Glide.with(context).load(openAd.getAd_image()).into(mMainImg);
        mCancel.setOnClickListener(v -> dismiss());
        mMainImg.setOnClickListener(v -> {
            // From any other context, or with an empty link, the tap only closes the popup.
            if (!TextUtils.isEmpty(openAd.getAd_link()) && context instanceof MainActivity) {
                ((MainActivity) context).startFragment(WebViewFragment.newInstance(openAd.getAd_link()), "WebViewFragment");
            }
            dismiss();
        });
    }
}
