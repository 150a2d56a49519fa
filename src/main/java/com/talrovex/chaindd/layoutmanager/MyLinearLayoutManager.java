/*
 * Subclasses LinearLayoutManager without overriding any behaviour; each constructor passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.talrovex.chaindd.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' LinearLayoutManager.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * When reverseLayout is true, items are laid out starting from the end.
     */
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
