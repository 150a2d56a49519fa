/*
 * Feeds a RecyclerView with article rows followed by one loading footer, whose state comes from
 * the shared RecyclerViewUtil. The row kind depends only on position: the index equal to the
 * article count is the footer, and every smaller index is an article.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteNewsAdapter extends RecyclerView.Adapter {
    private List<Article> mList = new ArrayList<>();
    private RecyclerViewUtil mRecyclerViewUtil;
    private Context mContext;

    private final int TYPE_ARTICLE = 0;
    private final int TYPE_PROGRESSBAR = 1;


    public QuoteNewsAdapter(List<Article> list, RecyclerViewUtil util) {
        // Keeps the caller's list reference, so articles the caller adds show up after a notify
        // call.
        mList = list;
        mRecyclerViewUtil = util;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_PROGRESSBAR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
        return new ArticleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //每个条目布局是需要显示的内容
        if (getItemViewType(position) == TYPE_ARTICLE) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            Article article = mList.get(position);
            articleViewHolder.setData(article);
        } else if (getItemViewType(position) == TYPE_PROGRESSBAR) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer shows its all-loaded state when RecyclerViewUtil reports that everything
            // is loaded, and its loading state otherwise.
            if (mRecyclerViewUtil.isLoadAll()) {
                progressBarViewHolder.setLoadAll(true);
            } else {
                progressBarViewHolder.setLoadAll(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer exists only when there is at least one article: 10 articles give 11 rows and
        // none give 0, so an empty list shows no footer.
        return mList.size() == 0 ? mList.size() : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_ARTICLE;
        }
    }
}
