/*
 * Feeds a RecyclerView with article rows drawn by ArticleViewHolder and a loading footer after
 * them. getItemViewType treats the position equal to the list size as the footer, and getItemCount
 * adds that slot only for lists of two or more articles. The footer reads the RecyclerViewUtil set
 * by the caller.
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
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class TagRelatedArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Article> mData = new ArrayList<>();
    Context mContext;
    View view;
    int TYPE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    RecyclerViewUtil recyclerViewUtil;
    int mPostItemImageWidth;
    int mPostItemImageHeight;
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil){
        this.recyclerViewUtil=recyclerViewUtil;
    }
    /**
     * Layout inflation and thumbnail sizing use this context rather than the parent's.
     */
    public TagRelatedArticleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list by reference without notifying the view.
     */
    public void setData(List<Article> list) {
        this.mData = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mData.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mPostItemImageWidth = ScreenSizeUtil.getThumbImageWidth(mContext);
        mPostItemImageHeight = ScreenSizeUtil.getThumbImageHeight(mContext);
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
            return new ArticleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ArticleViewHolder) {
            final Article article = mData.get(i);
            ((ArticleViewHolder) viewHolder).setData(article);
        } else {
            // With 20 articles, 20 % 10 is 0, so false is passed unless isLoadAll reports true;
            // with 23 articles, true is passed. recyclerViewUtil must already be set at this
            // point.
            if (mData.size() % 10 == 0&&!recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) viewHolder).setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A single article gives one row and no footer; for example, 3 articles give 4 rows with
        // the footer at position 3.
        if (mData.size()>1){
            return mData.size()+1;
        }
        return mData.size();
    }
}
