/*
 * Binds Tag items to rows holding only a cover image, and tapping a row opens a SpecialFragment
 * for that tag through MainActivity. Covers load through the Glide RequestManager given to the
 * three-argument constructor when there is one, otherwise through mContext. They are requested at
 * a 155 x 95 dp size computed when holders are created. A non-empty value given to setSourceZhuge
 * is read at tap time and passed on to the fragment.
 */
package com.talrovex.chaindd.adapter.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.fragment.SpecialFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class FindSpecialRecommendAdapter extends RecyclerView.Adapter<FindSpecialRecommendAdapter.ViewHolder>  {

    List<Tag> mData = new ArrayList<>();
    Context mContext;
    /**
     * Set in onCreateViewHolder to 155 x 95 dp in pixels and read in onBindViewHolder as the
     * requested image size; a holder is always created before it is bound, so both are set by
     * then.
     */
    int width, height;
    private String sourceZhuge = null;
    /**
     * Only the three-argument constructor sets this; when it is null, images load through mContext
     * instead.
     */
    RequestManager requestManager;


    public FindSpecialRecommendAdapter(Context context) {
        mContext = context;

    }

    public FindSpecialRecommendAdapter(Context context, List<Tag> data) {
        mContext = context;
        mData = data;
    }

    public FindSpecialRecommendAdapter(RequestManager requestManager,Context context, List<Tag> data) {
        this.requestManager = requestManager;
        mContext = context;
        mData = data;
    }


    /**
     * Copies into the existing list object, so a list passed to a constructor is cleared and
     * refilled as well.
     */
    public void setList(List<Tag> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.special_recommend_item, null);

        ViewHolder viewHolder = new ViewHolder(view);

        width = ScreenSizeUtil.Dp2Px(mContext, 155);
        height = ScreenSizeUtil.Dp2Px(mContext, 95);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Tag tag = mData.get(position);

        // Nothing records the loaded address on the item view here, so every bind requests the
        // cover again.
        if (requestManager != null) {
            GlideUtil.loadPic(requestManager, tag.getCoverImageUrl(), holder.image, width, height);
        } else {
            GlideUtil.loadPic(mContext, tag.getCoverImageUrl(), holder.image, width, height);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpecialFragment specialFragment = new SpecialFragment();
                Bundle bundle = new Bundle();
                // The fragment receives the tag name under "tag" and its numeric id under
                // "column_guid".
                bundle.putString("tag", tag.getTag());
                bundle.putInt("column_guid", tag.getTag_guid());
                specialFragment.setArguments(bundle);
                // TextUtils.isEmpty treats null and "" alike, so the fragment keeps its own source
                // value unless a non-empty one was set.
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

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
