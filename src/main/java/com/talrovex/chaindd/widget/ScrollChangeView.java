/*
 * Forwards every scroll change of this NestedScrollView to one settable listener, passing the new
 * and old x and y offsets in pixels as the framework hands them over. Setting a new listener
 * replaces the old one, and setting null stops the reports.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports each scroll position to its listener.
 */
public class ScrollChangeView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener mListener;

    public ScrollChangeView(Context context) {
        super(context);
    }

    public ScrollChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call comes first, so the parent's own scroll handling is done before the
        // listener sees the positions. With no listener set, the change is simply not reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChange(l, t, oldl, oldt);
        }
    }
}
