/*
 * Shows a list of articles in a RecyclerView, with the same row layout for every article.
 * onCreateViewHolder inflates the row and builds a PostViewHolder, whose constructor binds its
 * child views. onBindViewHolder then hands the article at that position to PostViewHolder.setData,
 * which fills the texts, toggles the ad, pinned and tag markers, loads the thumbnail and installs
 * a click handler that opens the article. The mContext given to the constructor is shared by
 * inflation, image loading and the click handler, which casts it to MainActivity.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.List;

public class SpecialTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<Article> mData;


    public SpecialTagAdapter(Context context, List<Article> posts) {
        mContext = context;
        this.mData = posts;
    }

    /**
     * Replaces the list reference only, so callers must refresh the adapter themselves for the
     * change to show. A null list is allowed, since getItemCount reports 0 for it.
     */
    public void setData(List<Article> posts) {
        this.mData = posts;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    int mTopWidth;
    int mTopHeight;
    int mPostItemImageWidth;
    int mPostItemImageHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        mTopWidth = ScreenSizeUtil.getScreenWidth(mContext);
        // Recomputed on each holder creation from the screen width; for a 1080-pixel screen, 1080
        // * 330 / 750 gives 475 after integer division.
        mTopHeight = mTopWidth * 330 / 750;
        mPostItemImageWidth = ScreenSizeUtil.getThumbImageWidth(mContext);
        mPostItemImageHeight = ScreenSizeUtil.getThumbImageHeight(mContext);
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item2, parent, false);
        return new PostViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (!(holder instanceof PostViewHolder))
            return;

        Article article = mData.get(position);
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        postViewHolder.setData(article, position);

    }

    class PostViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.iv_article_top)
        TextView ivArticleTop;
        @BindView(R.id.mtv_title)
        TextView mTvTitle;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.id_tag)
        TextView mVTag;
        @BindView(R.id.is_ad)
        ImageView isAd;
        @BindView(R.id.user_name)
        TextView mUserName;

        PostViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(Article article, int position) {
            String title = article.getTitle();
            mTvTitle.setText(title);
            // The tag is hidden up front, and the later branches show it only for an unpinned
            // article with a non-empty e_tags value.
            mVTag.setVisibility(View.GONE);

            if (article.getIs_popularize() == 1) {
                time.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                isAd.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.VISIBLE);
                mUserName.setVisibility(View.VISIBLE);
                time.setText(article.getFormedTimestamp());
                isAd.setVisibility(View.GONE);
                // time_published is multiplied by 1000L, reading it as seconds and passing
                // milliseconds, and the long literal keeps the product out of int overflow. This
                // text replaces the one set two lines above.
                time.setText(TimeUtil.newTimeDisparity(article.getTime_published() * 1000L));
            }

            // getAuthor() must not return null, since its username is read for every row, promoted
            // ones included.
            mUserName.setText(article.getAuthor().getUsername());
            if (article.getStatus_top()) {
                ivArticleTop.setVisibility(View.VISIBLE);
                mVTag.setVisibility(View.GONE);
            } else {
                ivArticleTop.setVisibility(View.GONE);
                String v_tag = article.getE_tags();
                if (!TextUtils.isEmpty(v_tag)) {
                    mVTag.setText(v_tag);
                    mVTag.setVisibility(View.VISIBLE);
                } else {
                    mVTag.setVisibility(View.GONE);
                }
            }
            GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), image);

            mTvTitle.setTag(article.getThumbImageUrl());

            // Needs mContext to be a MainActivity, or the cast throws when the row is tapped. The
            // click also records a tracking event through ZhugeUtil carrying the article title.
            itemView.setOnClickListener(view -> {
                ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                ((MainActivity) mContext).startFragment(articleContentFragment, "ArticleContentFragment");
                ZhugeUtil.getInstance().oneElementObject("首页-点击文章", "文章标题", title);
            });
        }

    }
}
