// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipelayout:library), whose served aar is built
// on the old support library; this one is on AndroidX.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter whose rows hold a SwipeLayout; mItemManger keeps the open row. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** The id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }
}
