/*
 * Shows each special-topic item as a row with its title and a rounded thumbnail loaded through
 * GlideUtil. Clicking a row opens ArticleContentFragment for the item's post guid through
 * MainActivity, so the context must be a MainActivity. The padding of the first view bound is
 * saved once. The last row gets 15dp of horizontal padding and no vertical padding, and every
 * other row gets the saved padding back.
 */
package com.talrovex.chaindd.ui;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.SpecialTopicGroup;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 专栏推荐
 */

public class SpecialTopicAdapter extends CommonAdapter<SpecialTopicGroup.SpecialTopic> {

    /**
     * Holds the left, top, right and bottom padding from the item layout.
     */
    private int[] mDefaultPadding;

    public SpecialTopicAdapter(Context context, int layoutId, List<SpecialTopicGroup.SpecialTopic> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SpecialTopicGroup.SpecialTopic specialTopic, int
            position) {
        String title = specialTopic.getTitle();
        String imgUrl = specialTopic.getThumb_image_url();

        holder.setText(R.id.topic_title, title);
        RoundedImageView rivImage = holder.getView(R.id.riv_image);
        GlideUtil.loadPicWithCorners(mContext,imgUrl, rivImage);

        // The padding is saved before any setPadding call, so it holds the layout's own values
        // even when the first row bound is the last row.
        if (mDefaultPadding == null) {
            mDefaultPadding = new int[]{holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom()};
        }
        // Views are recycled and keep padding set earlier, so the else branch must restore the
        // saved padding on every row that is not the last one.
        if (position == mDatas.size() - 1) {
            int paddingValue = ScreenSizeUtil.Dp2Px(mContext, 15);
            holder.itemView.setPadding(paddingValue, 0, paddingValue, 0);
        } else {
            holder.itemView.setPadding(mDefaultPadding[0], mDefaultPadding[1], mDefaultPadding[2], mDefaultPadding[3]);
        }

        // The guid is kept in the view's tag, so the click listener reads the guid of whichever
        // item the view shows at click time.
        holder.itemView.setTag(specialTopic.getPost_guid());

        holder.itemView.setOnClickListener(v -> {
            String guid = (String) v.getTag();
            ArticleContentFragment contentFragment = ArticleContentFragment.newInstance(guid);
            ((MainActivity)mContext).startFragment(contentFragment, "ArticleContentFragment");
        });


    }
}
