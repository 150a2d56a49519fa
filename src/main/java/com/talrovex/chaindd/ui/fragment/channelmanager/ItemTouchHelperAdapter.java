package com.talrovex.chaindd.ui.fragment.channelmanager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hooks that SimpleItemTouchHelperCallback forwards drag events to. It forwards move, select and
 * clear, and swiping is off there.
 */
public interface ItemTouchHelperAdapter {
    /**
     * called when the item in RecyclerView is moved
     */
    void onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder target);

    /**
     * called when the item in RecyclerView is removable
     */
    void onItemDissmiss(RecyclerView.ViewHolder srcHolder);

    /**
     * called when the selected state is changed
     */
    void onItemSelect(RecyclerView.ViewHolder srcHolder);

    /**
     * called when the selected state is reset
     */
    void onItemClear(RecyclerView.ViewHolder srcHolder);
}
