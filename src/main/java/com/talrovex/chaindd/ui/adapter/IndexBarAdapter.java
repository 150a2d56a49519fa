/*
 * Shows one row per IndexBean in a RecyclerView, each row a single TextView holding that bean's
 * letter. The list passed to the constructor is kept by reference, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class IndexBarAdapter extends RecyclerView.Adapter {
    /**
     * The empty default is replaced by the constructor argument at once, so passing null makes
     * getItemCount throw.
     */
    private List<IndexBean> mList = new ArrayList<>();
    private Context mContext;

    public IndexBarAdapter(List<IndexBean> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_bar, parent, false);
        return new IndexBarAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IndexBarAdapter.ViewHolder) holder).mIndex.setText(mList.get(position).getLetter());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the letter TextView, which ButterKnife fills from itemView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_index)
        TextView mIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
