/*
 * Base RecyclerView adapter that inflates one layout resource for every row and wraps it in the
 * inner ViewHolder, cast to the type parameter T. The row count follows the backing list, and
 * binding is left empty here.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public  abstract class BaseRecyclerAdapter<T extends BaseRecyclerAdapter.ViewHolder, K> extends RecyclerView.Adapter<T> {

    /**
     * A null list set by the constructor or setmData makes getItemCount throw a
     * NullPointerException.
     */
    protected List<K> mData = new ArrayList<>();

    protected Context mContext;
    protected int mLayoutRes;


    public BaseRecyclerAdapter(Context context,List<K> data,int layoutRes) {
        mContext = context;
        mData = data;
        mLayoutRes = layoutRes;
    }

    /**
     * Only swaps the reference, with no notify call, so callers must notify the adapter themselves
     * for rows to refresh.
     */
    public void setmData(List<K> list){

        this.mData = list;
    }


    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        try {
            // Passing the parent without attaching applies the layout's own root layout params.
            View view= LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
             viewHolder = new ViewHolder(view);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // If inflation throws, the exception is rethrown rather than returning null.
        return (T) viewHolder;
    }

    /**
     * Empty body, so rows show the inflated layout unchanged unless a subclass overrides this.
     */
    @Override
    public void onBindViewHolder(T holder, int position) {

    }



    @Override
    public int getItemCount() {
        return  mData.size();
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
