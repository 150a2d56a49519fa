/*
 * Defines an item that builds and binds its own holder type T and keeps the notifier of the
 * adapter showing it, so a subclass can report its own changes through getBoundAdapter.
 */
package com.talrovex.chaindd.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewModel<T extends ViewModel.ViewHolder> {

    private TypedAdapterNotifier mNotifier;

    @SuppressWarnings("unchecked")
    void setBoundAdapter(TypedAdapterNotifier notifier) {
        mNotifier = notifier;
    }

    /**
     * Null until an adapter's data holder scans this item.
     */
    protected  TypedAdapterNotifier getBoundAdapter() {
        return mNotifier;
    }


    public abstract T createHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bind(T holder, int position);

    public static class ViewHolder {
        public View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }
    }
}
