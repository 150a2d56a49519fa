/*
 * Keeps the view-type bookkeeping that both adapters share: the item list, the holder class of
 * each type, the type of each position and a position for each type. checkAndAddNewType walks a
 * range and binds each item to the notifier. It then has the item create a holder with a null
 * parent only to read that holder's class. The class becomes a new type numbered by the current
 * count of types, so each scan of a position adds a type even when its class was seen before.
 */
package com.talrovex.chaindd.adapter.recyclerview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class TypedAdapterDataHolder {
    Context mContext;

    private TypedAdapterNotifier mNotifier;

    List<ViewModel> mDataList;
    List<Class<ViewModel.ViewHolder>> mViewTypeToViewHolder;
    List<Integer> mPositionToItemViewType;
    SparseIntArray mViewTypeToPosition;
    LayoutInflater mInflater;

    public TypedAdapterDataHolder(Context context, List<ViewModel> dataList, TypedAdapterNotifier notifier) {
        mDataList = dataList;
        mContext = context;
        mNotifier = notifier;
        mPositionToItemViewType = new ArrayList<>();
        mViewTypeToPosition = new SparseIntArray();
        mViewTypeToViewHolder = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        if (mDataList != null)
            checkAndAddNewType(0, mDataList.size() - 1);
    }

    void checkAndAddNewType(int start, int end) {
        // An end of -1 stands for the whole list, and an empty list also produces -1 here.
        if (end == -1)
            end = mDataList.size() - 1;
        // Bounds past the list skip the whole range instead of being clamped.
        if (mDataList != null && mDataList.size() > start && mDataList.size() > end)
            for (int i = start; i <= end; i++) {
                ViewModel viewModel = mDataList.get(i);
                viewModel.setBoundAdapter(mNotifier);
                @SuppressWarnings("unchecked")
                Class<ViewModel.ViewHolder> viewHolderClass = (Class<ViewModel.ViewHolder>) viewModel.createHolder(mInflater, null).getClass();
                int createdType = mViewTypeToViewHolder.size();
                mViewTypeToViewHolder.add(createdType, viewHolderClass);
                mViewTypeToPosition.put(createdType, i);
                // A known position has its type replaced; a new position is appended.
                if (i < mPositionToItemViewType.size())
                    mPositionToItemViewType.set(i, createdType);
                else
                    mPositionToItemViewType.add(i, createdType);
            }
    }

    int getViewType(int position) {
        // A position not scanned yet causes a rescan of the whole list before the lookup.
        if (mPositionToItemViewType.size() <= position)
            checkAndAddNewType(0, -1);
        return mPositionToItemViewType.get(position);
    }
}
