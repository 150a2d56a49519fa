/*
 * Shows male, female and cancel rows, all handled by onClick. A tap on either gender passes that
 * row's visible text to the listener. Every tap, cancel included, closes the popup.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrovex.chaindd.R;

/**
 * Bottom choice of gender; the chosen option's text goes to the listener.
 */
public class BtGenderPopWindow extends PopupWindow implements View.OnClickListener {

    public interface SelectedListener {
        void setOnSelectedListener(String text);
    }

    private SelectedListener mListener;

    public BtGenderPopWindow(Context context, SelectedListener listener) {
        super(context);
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_gender, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.male).setOnClickListener(this);
        view.findViewById(R.id.female).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The result is the label text itself, so the listener gets exactly what the layout shows.
        // Cancel, or a null listener, only closes the popup.
        if (v.getId() != R.id.cancel && mListener != null) {
            mListener.setOnSelectedListener(((TextView) v).getText().toString());
        }
        dismiss();
    }
}
