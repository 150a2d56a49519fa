/*
 * Lists the change notifications a ViewModel can send to the adapter it is bound to:
 * RecyclerView.Adapter's notify methods plus notifyDataSetInvalidated, so either adapter kind can
 * implement it.
 */
package com.talrovex.chaindd.adapter.recyclerview;

public interface TypedAdapterNotifier {
    void notifyItemChanged(int position);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemInserted(int position);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemMoved(int fromPosition, int toPosition);

    void notifyItemRemoved(int position);

    void notifyItemRangeRemoved(int positionStart, int itemCount);

    void notifyDataSetChanged();

    void notifyDataSetInvalidated();
}
