/*
 * Shows a list of ViewModel items through a BaseAdapter, using a shared TypedAdapterDataHolder for
 * each position's view type and that type's holder class. The observer registered in the
 * constructor rescans the whole list on every notifyDataSetChanged. getView reuses a row only when
 * its tag matches the holder class recorded for the position's type. Otherwise it asks the item
 * for a new holder, and then the item binds whichever holder the row has.
 */
package com.talrovex.chaindd.adapter.recyclerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AutoTypedListAdapter extends BaseAdapter implements TypedAdapterNotifier {

    private TypedAdapterDataHolder mDataHolder;

    public AutoTypedListAdapter(Context context, List<ViewModel> data) {
        mDataHolder = new TypedAdapterDataHolder(context, data, this);
        registerDataSetObserver(new AutoTypedListObserver(mDataHolder));
    }

    @Override
    public int getCount() {
        // A null list reads as empty here, but getItem and the observer use the list without this
        // check.
        return mDataHolder.mDataList == null ? 0 : mDataHolder.mDataList.size();
    }

    @Override
    public ViewModel getItem(int position) {
        return mDataHolder.mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id shifts when items are inserted or moved
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataHolder.getViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewModel viewModel = getItem(position);
        // A new holder is built when there is no view to reuse, or when the reused view holds
        // another type's holder (the list recycles every row as one type). A reused view keeps the
        // holder stored in its tag.
        if (convertView == null || !mDataHolder.mViewTypeToViewHolder.get(getItemViewType(position)).isInstance(convertView.getTag())) {
            ViewModel.ViewHolder holder = viewModel.createHolder(mDataHolder.mInflater, parent);
            convertView = holder.mItemView;
            convertView.setTag(holder);
        }
        // The holder is read back from the tag in both branches, so new and reused holders are
        // bound the same way.
        ViewModel.ViewHolder holder = (ViewModel.ViewHolder) convertView.getTag();
        if (holder != null) {
            viewModel.bind(holder, position);
        }
        return convertView;
    }

    /**
     * As with the other per-item notifications below, the arguments are ignored and the observer's
     * onChanged rescans the whole list.
     */
    @Override
    public void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemInserted(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRemoved(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        notifyDataSetChanged();
    }


    static class AutoTypedListObserver extends DataSetObserver {
        TypedAdapterDataHolder mDataHolder;
        public AutoTypedListObserver(TypedAdapterDataHolder dataHolder) {
            mDataHolder = dataHolder;
        }

        @Override
        public void onChanged() {
            // Rescans every position from 0 and replaces the type recorded for each one.
            mDataHolder.checkAndAddNewType(0, mDataHolder.mDataList.size() - 1);
        }

        @Override
        public void onInvalidated() {

        }
    }
}
