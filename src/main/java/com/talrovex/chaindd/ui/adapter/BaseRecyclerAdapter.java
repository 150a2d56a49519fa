/*
 * Generic RecyclerView adapter base that inflates every row from the one layout resource given at
 * construction. It counts rows by the size of the data list. Binding does nothing here and is left
 * for subclasses to override.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T extends BaseRecyclerAdapter.ViewHolder, K> extends RecyclerView.Adapter<T>{
    protected List<K> mData = new ArrayList<>();
    protected Context mContext;
    protected int mLayoutRes;

    public BaseRecyclerAdapter(Context context, List<K> data, int layoutRes) {
        mContext = context;
        // The list is kept by reference and must not be null, because getItemCount calls size on
        // it.
        mData = data;
        mLayoutRes = layoutRes;
    }

    /**
     * Replacing the list does not notify the adapter.
     */
    public void setmData(List<K> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any failure while inflating is rethrown wrapped in a RuntimeException.
        try {
            // Passing the parent without attaching applies the layout's own root layout params.
            View view = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            return (T) new ViewHolder(view);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
