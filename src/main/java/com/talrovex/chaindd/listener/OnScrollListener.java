/*
 * Scroll callback that passes list visibility counts and an extra scollerY value.
 */
package com.talrovex.chaindd.listener;

import android.widget.AbsListView;

public interface OnScrollListener {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCont, int totalItemCount, int scollerY);
}
