/*
 * Shows the pop_recommend_interest layout in a popup window that takes focus and closes when the
 * user taps outside it.
 */
package com.talrovex.chaindd.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;

public class RecommendInterestPopWindow extends PopupWindow {

    public RecommendInterestPopWindow(Context pCtx) {
        super(pCtx);
        LayoutInflater infalter = (LayoutInflater) pCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout_ attributes on the root view are dropped.
        View view = infalter.inflate(R.layout.pop_recommend_interest, null);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
    }
}
