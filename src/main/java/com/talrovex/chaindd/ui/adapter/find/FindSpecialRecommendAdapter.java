/*
 * Shows special topics as cover images and opens a SpecialFragment for the tapped topic. Images
 * load through the Glide RequestManager passed to the three-argument constructor when there is
 * one, and through the context otherwise. The target size is set in onCreateViewHolder and reused
 * by each bind.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.SpecialFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindSpecialRecommendAdapter extends RecyclerView.Adapter<FindSpecialRecommendAdapter.ViewHolder> {
    List<Tag> mData = new ArrayList<>();
    Context mContext;
    /**
     * Stays null unless the three-argument constructor is used, and onBindViewHolder checks it on
     * every bind.
     */
    RequestManager requestManager;
    private String sourceZhuge = null;
    /**
     * Target image size in pixels for 155dp by 95dp. It is reset to the same values on each
     * onCreateViewHolder call and read by onBindViewHolder, which RecyclerView calls only for
     * holders it has already created.
     */
    int width, height;


    public FindSpecialRecommendAdapter(Context context) {
        mContext = context;
    }

    public FindSpecialRecommendAdapter(Context context, List<Tag> mdatas) {
        mContext = context;
        mData = mdatas;
    }

    public FindSpecialRecommendAdapter(RequestManager requestManager, Context context, List<Tag> mdatas) {
        this.requestManager = requestManager;
        mContext = context;
        mData = mdatas;
    }

    /**
     * Clears and refills the held list in place, so a list passed to a constructor changes as
     * well. The caller must notify the adapter afterwards.
     */
    public void setList(List<Tag> mdatas) {
        mData.clear();
        mData.addAll(mdatas);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the width and height attributes on the layout root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_recommend_item, null);
        ViewHolder holder = new ViewHolder(view);
        width = ScreenSizeUtil.Dp2Px(mContext, 155);
        height = ScreenSizeUtil.Dp2Px(mContext, 95);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Tag tag = mData.get(position);
        if (requestManager != null) {
            GlideUtil.loadPic(requestManager, tag.getCoverImageUrl(), holder.image, width, height);
        } else {
            GlideUtil.loadPic(mContext, tag.getCoverImageUrl(), holder.image, width, height);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialFragment specialFragment = new SpecialFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag.getTag());
                // The topic name and its guid travel as fragment arguments under the keys tag and
                // column_guid.
                bundle.putInt("column_guid", tag.getTag_guid());
                specialFragment.setArguments(bundle);
                // setSourceZhuge is called only when a non-empty value has been set; otherwise the
                // fragment is started without it.
                if (!TextUtils.isEmpty(sourceZhuge)) {
                    specialFragment.setSourceZhuge(sourceZhuge);
                }
                ((MainActivity) mContext).startFragment(specialFragment, "SpecialFragment");
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }

    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
