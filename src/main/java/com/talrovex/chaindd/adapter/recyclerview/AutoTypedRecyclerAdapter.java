/*
 * Shows the same ViewModel list in a RecyclerView, using a TypedAdapterDataHolder for view types
 * and the holder classes behind them. Each item creates its own inner ViewModel.ViewHolder. That
 * holder is wrapped in an AutoTypedViewHolder so RecyclerView can manage its item view, and the
 * inner holder is what the item's bind receives. An AdapterDataObserver registered in the
 * constructor answers each notify call by rescanning the changed, inserted or moved positions, so
 * the types follow the list; removals trigger no rescan. RecyclerView.Adapter's own methods cover
 * the per-item notify methods of TypedAdapterNotifier.
 */
package com.talrovex.chaindd.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class AutoTypedRecyclerAdapter extends RecyclerView.Adapter<AutoTypedRecyclerAdapter.AutoTypedViewHolder> implements TypedAdapterNotifier {

    private TypedAdapterDataHolder mDataHolder;

    public AutoTypedRecyclerAdapter(Context context, List<ViewModel> dataList) {
        mDataHolder = new TypedAdapterDataHolder(context, dataList, this);
        this.registerAdapterDataObserver(new AutoTypeDataObserver(mDataHolder));
    }

    @Override
    public AutoTypedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A position recorded for a type may now be past the end of the list or hold another
        // type. In that case the list is searched for an item of this type.
        int position = mDataHolder.mViewTypeToPosition.get(viewType);
        if (position >= mDataHolder.mDataList.size() || getItemViewType(position) != viewType) {
            for (int i = 0; i < mDataHolder.mDataList.size(); i++) {
                if (getItemViewType(i) == viewType) {
                    position = i;
                    break;
                }
            }
        }
        // Returns null when no position in the list has this type.
        return position < mDataHolder.mDataList.size() ?
                new AutoTypedViewHolder(mDataHolder.mDataList.get(position).createHolder(mDataHolder.mInflater, parent)) : null;
    }

    @Override
    public void onBindViewHolder(AutoTypedViewHolder holder, int position) {
        // The item at the bound position binds the inner holder, not the RecyclerView wrapper.
        mDataHolder.mDataList.get(position).bind(holder.mInnerHolder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows any change made to that list.
        return mDataHolder.mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataHolder.getViewType(position);
    }

    public Class<ViewModel.ViewHolder> getHolderClassForViewType(int viewType) {
        return mDataHolder.mViewTypeToViewHolder.get(viewType);
    }

    /**
     * Uses the type last recorded for the position, without the rescan that getItemViewType does,
     * and then looks up that type's holder class.
     */
    public Class<ViewModel.ViewHolder> getHolderClassForPosition(int position) {
        return getHolderClassForViewType(mDataHolder.mPositionToItemViewType.get(position));
    }

    @Override
    public void notifyDataSetInvalidated() {
        // RecyclerView.Adapter has no invalidate call, so the interface's invalidate becomes a
        // full change, which the observer answers with a full rescan.
        notifyDataSetChanged();
    }

    static class AutoTypedViewHolder extends RecyclerView.ViewHolder {
        ViewModel.ViewHolder mInnerHolder;
        public AutoTypedViewHolder(ViewModel.ViewHolder itemView) {
            super(itemView.mItemView);
            mInnerHolder = itemView;
        }
    }

    static class AutoTypeDataObserver extends RecyclerView.AdapterDataObserver {
        private TypedAdapterDataHolder mDataHolder;
        public AutoTypeDataObserver(TypedAdapterDataHolder dataHolder) {
            mDataHolder = dataHolder;
        }

        @Override
        public void onChanged() {
            mDataHolder.checkAndAddNewType(0, mDataHolder.mDataList.size() - 1);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The end passed here is the last changed position. For example, 2 items changed at 3
            // gives a range of 3 to 4.
            mDataHolder.checkAndAddNewType(positionStart, positionStart + itemCount - 1);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // An insert of 3 items at 4 rescans positions 4 to 6.
            mDataHolder.checkAndAddNewType(positionStart, positionStart + itemCount - 1);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Covers both the source and the target block. For example, moving 1 item from 5 to 2
            // checks 2 to 5.
            int start = fromPosition > toPosition ? toPosition : fromPosition;
            int end = (fromPosition > toPosition ? fromPosition + itemCount : toPosition + itemCount) - 1;
            mDataHolder.checkAndAddNewType(start, end);
        }
    }
}
