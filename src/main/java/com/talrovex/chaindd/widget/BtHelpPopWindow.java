/*
 * Inflates the help layout into a focusable popup that covers the whole window. It keeps no state,
 * and the caller chooses where to show it.
 */
package com.talrovex.chaindd.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;

/**
 * Full-screen help sheet of the country code screen; a tap anywhere closes it.
 */
public class BtHelpPopWindow extends PopupWindow {

    public BtHelpPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_help, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The listener sits on the root view, so a tap on any part of the sheet that does not
        // consume clicks itself closes it.
        view.setOnClickListener(v -> dismiss());
    }
}
