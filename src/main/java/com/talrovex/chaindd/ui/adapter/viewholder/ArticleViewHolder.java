/*
 * Shows one article row and opens the article on tap. The constructor binds seven views, then
 * setData fills them. Promoted articles show only the title, the thumbnail and the ad mark; the
 * rest show the time, the author, the tags and the dot. Each branch sets the visibility of all
 * five toggled views, so a reused holder keeps nothing from the other branch. setAdVisible touches
 * only the ad mark, so whichever of it and setData runs last decides that mark.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

/**
 * 文章 viewholder
 */

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.id_tag)
    TextView mVTag;
    @BindView(R.id.user_name)
    TextView mUserName;  // 作者姓名
    @BindView(R.id.is_ad)
    ImageView mIsAd; // 是否是推广
    @BindView(R.id.gray_dot)
    ImageView mGrayDot;

    private Context mContext;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void setData(final Article article) {
        title.setText(article.getTitle());

        GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), image);

        if (article.getIs_popularize() == 1) { // 文章是推广
            time.setVisibility(View.GONE);
            mVTag.setVisibility(View.GONE);
            mIsAd.setVisibility(View.VISIBLE);

            mUserName.setVisibility(View.GONE);
            mGrayDot.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            mIsAd.setVisibility(View.GONE);

            mUserName.setVisibility(View.VISIBLE);
            mGrayDot.setVisibility(View.VISIBLE);

            // The published value is multiplied by a long 1000 before it goes to TimeUtil, so
            // 1500000000 gives 1500000000000. The long literal keeps the product from overflowing
            // int.
            time.setText(TimeUtil.newTimeDisparity(article.getTime_published() * 1000L));

            User user = article.getAuthor();
            if (user != null) {
                mUserName.setText(user.getUsername());
            }

            String tags = article.getE_tags();
            // Null and empty tags both hide the tag view.
            if (!TextUtils.isEmpty(tags)) {
                mVTag.setText(tags);
                mVTag.setVisibility(View.VISIBLE);
            } else {
                mVTag.setVisibility(View.GONE);
            }
        }

        // Each bind replaces the listener, and the listener captures this call's article, so a
        // reused row opens the article it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the item view's context to be MainActivity; any other context
                // throws ClassCastException on tap.
                ArticleContentFragment contentFragment = ArticleContentFragment.newInstance(
                        String.valueOf(article.getPost_guid()));
                ((MainActivity) mContext).startFragment(contentFragment, "ArticleContentFragment");

                // Records an event through ZhugeUtil with the title as its one value.
                ZhugeUtil
                        .getInstance()
                        .oneElementObject(
                                "首页-feed流中点击文章",
                                "文章标题",
                                article.getTitle());
            }
        });
    }

    /**
     * Only the ad mark changes here; the time, name and tag views keep whatever setData gave them.
     */
    public void setAdVisible(boolean show) {
        if (show) {
            mIsAd.setVisibility(View.VISIBLE);
        } else {
            mIsAd.setVisibility(View.GONE);
        }

    }
}
