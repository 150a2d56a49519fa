/*
 * Feeds a RecyclerView that shows one topic: a header row with the topic name and its article
 * count, one row per article, and a loading footer after the last item. The list is mixed, with a
 * Tag at index 0 and Article objects after it. getItemViewType picks the row type from the
 * position alone, so onBindViewHolder casts each element to match that layout. getItemCount adds
 * one slot for the footer whenever the list is non-empty, and the footer consults the
 * RecyclerViewUtil passed in to decide what to show.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter{
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_PROGRESSBAR = 2;
    private Context mContext;
    private List<Object> mList=new ArrayList<>();
    /**
     * Must be set before a footer row is bound, because onBindViewHolder reads isLoadAll from it.
     */
    RecyclerViewUtil recyclerViewUtil;
    int mPostItemImageWidth;
    int mPostItemImageHeight;
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil){
        this.recyclerViewUtil=recyclerViewUtil;
    }
    /**
     * Keeps the caller's list by reference and does not notify the view; index 0 must hold a Tag
     * and later indices Article objects.
     */
    public void setList(List<Object> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The context and thumbnail sizes are read again from the parent each time a holder is
        // created.
        mContext = viewGroup.getContext();
        mPostItemImageWidth = ScreenSizeUtil.getThumbImageWidth(mContext);
        mPostItemImageHeight = ScreenSizeUtil.getThumbImageHeight(mContext);
        if (type==TYPE_TOP){
            View view=LayoutInflater.from(mContext).inflate(R.layout.bt_list_tag_item_top2,viewGroup,false);
            return new TagTopViewHolder(view);
        }else if (type==TYPE_CONTENT){
            View view=LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item2,viewGroup,false);
            return new ViewHolder(view);
        }else {
            View view=LayoutInflater.from(mContext).inflate(R.layout.progress_bar,viewGroup,false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TagTopViewHolder){
            TagTopViewHolder tagTopViewHolder= (TagTopViewHolder) viewHolder;
            Tag tag= (Tag) mList.get(i);
            // Builds HTML text in which the topic name is quoted and the total count is wrapped in
            // a colored font tag, then renders it with Html.fromHtml.
            String s="话题“"+tag.getTag()+"”文章已发布<font color='#FC6243'>"+tag.getTotal()+"</font>篇文章";
            tagTopViewHolder.mTvTagNumber.setText(Html.fromHtml(s));
        }else if (viewHolder instanceof ViewHolder){
            ViewHolder viewHolder1= (ViewHolder) viewHolder;
            Article article= (Article) mList.get(i);
            viewHolder1.setData(article);
        }else {
            ProgressBarViewHolder progressBarViewHolder= (ProgressBarViewHolder) viewHolder;
            // The footer's flag depends on the list size. With 11 items (the Tag plus 10
            // articles), 11 % 10 is 1, so false is passed unless everything is loaded. With 15
            // items, true is passed.
            if (mList.size() % 10==1&&!recyclerViewUtil.isLoadAll()){
                progressBarViewHolder.setLoadAll(false);
            }else {
                progressBarViewHolder.setLoadAll(true);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return TYPE_TOP;
        }else if( position==mList.size()){
            return TYPE_PROGRESSBAR;
        }else {
            return TYPE_CONTENT;
        }

    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the footer.
        if (mList.size()>0){
            return mList.size()+1;
        }
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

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
        private Context mContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mContext=itemView.getContext();
        }

        /**
         * Every branch sets visibility both ways because holders are recycled and would otherwise
         * keep a previous article's state.
         */
        public void setData(final Article article){
            final String title=article.getTitle();
            mTvTitle.setText(title);
            GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), image);

            // Items whose popularize flag is 1 show only the title and image.
            if (article.getIs_popularize() == 1) { //广告
                time.setVisibility(View.GONE);
                mVTag.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                ivArticleTop.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                mUserName.setVisibility(View.VISIBLE);
                // The published time is multiplied by 1000L, so the product is computed as a long
                // before TimeUtil formats it.
                time.setText(TimeUtil.newTimeDisparity(article.getTime_published() * 1000L));
                mUserName.setText(article.getAuthor().getUsername());

                // When status_top is set, the top marker replaces the tag label; otherwise the tag
                // label appears only for a non-empty tag string.
                if (article.getStatus_top()) {
                    ivArticleTop.setVisibility(View.VISIBLE);
                    mVTag.setVisibility(View.GONE);
                } else {
                    ivArticleTop.setVisibility(View.GONE);
                    String tags = article.getE_tags();
                    if (!TextUtils.isEmpty(tags)) {
                        mVTag.setText(tags);
                        mVTag.setVisibility(View.VISIBLE);
                    } else {
                        mVTag.setVisibility(View.GONE);
                    }
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be a MainActivity, since it is cast to call startFragment.
                    // The fragment receives the post guid as a string, and the click is logged
                    // through ZhugeUtil with the article title.
                    ArticleContentFragment articleContentFragment=ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                    ((MainActivity) mContext).startFragment(articleContentFragment,"ArticleContentFragment");
                    ZhugeUtil.getInstance().oneElementObject("首页-feed流中点击文章","文章标题",title);
                }
            });
        }
    }
 public class TagTopViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_tag_number)
        TextView mTvTagNumber;
        public TagTopViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
