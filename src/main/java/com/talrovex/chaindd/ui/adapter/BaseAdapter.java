/*
 * Base for ListView-style adapters that tracks whether the attached list is scrolling, so
 * subclasses can check isScrolling while building rows. The adapter must be registered as the
 * list's scroll listener for the flag to change. Returning to idle clears the flag and redraws all
 * rows. Item ids equal positions.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public abstract class BaseAdapter extends android.widget.BaseAdapter implements AbsListView.OnScrollListener{
    private boolean isScrolling;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public boolean isScrolling() {
        return isScrolling;
    }

    public long getItemId(int position) {
        return position;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			isScrolling = false;
			// Rows drawn during the scroll are rebuilt once scrolling stops, now with isScrolling
			// false.
			notifyDataSetChanged();
		} else{
			isScrolling = true;
		}
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
					 int visibleItemCount, int totalItemCount) {
		// The flag follows the last reported scroll state, so layout passes while idle leave it clear.
		isScrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}

	@Override
	public abstract int getCount();

	@Override
	public abstract Object getItem(int position);

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
