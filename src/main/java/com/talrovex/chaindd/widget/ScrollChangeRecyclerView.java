package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the auction lists, which put it inside a scrolling parent; the callers set its
 * scroll listener and nested scrolling themselves.
 */
public class ScrollChangeRecyclerView extends RecyclerView {

    public ScrollChangeRecyclerView(Context context) {
        super(context);
    }

    public ScrollChangeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
