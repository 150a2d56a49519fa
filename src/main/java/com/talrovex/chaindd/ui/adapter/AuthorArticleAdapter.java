/*
 * Lists Article items in a RecyclerView, with one progress row after the last article.
 * getItemCount adds that row only when there is at least one article, and getItemViewType places
 * it at the index equal to the list size. On bind, the row shows its still-loading state only when
 * the article count is a multiple of ten and the shared RecyclerViewUtil does not report that
 * everything is loaded. Otherwise it shows as fully loaded.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LIST = 0;
    private static final int TYPE_PROGRESSBAR = 1;

    private List<Article> mList = new ArrayList<>();

    private Context mContext;

    private RecyclerViewUtil mRecyclerViewUtil;

    /**
     * The list is stored by reference, so changes the caller makes show up in the next count or
     * bind.
     */
    public AuthorArticleAdapter(List<Article> mList, RecyclerViewUtil mRecyclerViewUtil) {
        this.mList = mList;
        this.mRecyclerViewUtil = mRecyclerViewUtil;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext is overwritten with the parent's context each time a view is created.
        mContext = parent.getContext();

        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
            return new ArticleViewHolder(view);
        } else {
            return new ProgressBarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

            viewHolder.setData(mList.get(position));

        } else {
            // For example, 20 articles with isLoadAll false keep the row loading, while 23
            // articles, or any count once isLoadAll is true, mark it as all loaded.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
                viewHolder.setLoadAll(false);
            } else {
                ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
                viewHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mList.size() > 0) {
            return mList.size() + 1;
        }

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        final int size = mList.size();

        if (position == size) {
            return TYPE_PROGRESSBAR;
        }

        return TYPE_LIST;
    }
}
