/*
 * Binds Tag items to rows showing a cover image overlaid with the tag name framed by '#' marks,
 * and tapping a row opens a TagFragment for that name. The cover size is converted from dp to
 * pixels once in the constructor. onCreateViewHolder uses it to size both the image and the text,
 * and each bind passes it to the image loader. onBindViewHolder also gives the first row a 15dp
 * left margin and every other row none.
 */
package com.talrovex.chaindd.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.fragment.mine.TagFragment;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签数据显示的适配器
 */

public class FindTagRecommendAdapter extends RecyclerView.Adapter<FindTagRecommendAdapter.ViewHolder>  {

    List<Tag> mData = new ArrayList<>();
    Context mContext;
    RequestManager requestManager;
    /**
     * Cover size in pixels, fixed at construction and used both for the view sizes and for the
     * size requested from the image loader.
     */
    private int mBackgroundImageWidth;
    private int mBackgroundImageHeight;


    public FindTagRecommendAdapter(Context context) {
        mContext = context;
        //标签封面的大小：155dp x 95dp
        mBackgroundImageWidth = ScreenSizeUtil.Dp2Px(mContext, 155);
        mBackgroundImageHeight = ScreenSizeUtil.Dp2Px(mContext, 95);

    }

    /**
     * Uses the caller's list directly and repeats the size conversion done by the other
     * constructor.
     */
    public FindTagRecommendAdapter(Context context, List<Tag> data) {
        mContext = context;
        mData = data;
        mBackgroundImageWidth = ScreenSizeUtil.Dp2Px(mContext, 155);
        mBackgroundImageHeight = ScreenSizeUtil.Dp2Px(mContext, 95);
    }

    /**
     * Copies into the existing list object, so a list passed to the constructor is cleared and
     * refilled too.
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
        // Inflated against the parent without attaching, so the item view already carries
        // RecyclerView.LayoutParams when onBindViewHolder reads and casts them to set the margin.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_recommend_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // One params object gives the image and the tag text the same cover size, so the text
        // spans the whole image area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBackgroundImageWidth, mBackgroundImageHeight);
        viewHolder.image.setLayoutParams(lp);
        viewHolder.tag.setLayoutParams(lp);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Tag tag = mData.get(position);
        String url = tag.getTagImageUrl();
        if (requestManager != null) {
            GlideUtil.loadPic(requestManager, url, holder.image, mBackgroundImageWidth, mBackgroundImageHeight);
        } else {
            GlideUtil.loadPic(mContext, url, holder.image, mBackgroundImageWidth, mBackgroundImageHeight);
        }

        // E.g. a tag named art is shown as "# art #".
        holder.tag.setText("# " + tag.getTag() + " #");

        /**
         * 设置左边距
         * 第一项为15dp，其余为0
         */
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 15);
            holder.itemView.setLayoutParams(params);
        } else {
            // Both branches write the margin because holders are recycled: a holder first bound at
            // position 0 would otherwise keep its 15dp margin at later positions.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 0);
            holder.itemView.setLayoutParams(params);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tag's page by name only; mContext must be a MainActivity for the cast
                // below.
                TagFragment tagFragment = new TagFragment();
                tagFragment.setTagName(tag.getTag());
                ((MainActivity) mContext).startFragment(tagFragment, "TagFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tag;


        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            tag = (TextView) view.findViewById(R.id.tag);
        }
    }


}
