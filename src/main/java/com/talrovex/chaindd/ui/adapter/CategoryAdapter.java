/*
 * Lists articles in a RecyclerView, inflating recommend_article_item for every row and handing
 * each non-null Article to ArticleViewHolder.setData. The adapter keeps the caller's list by
 * reference, so it shows whatever that list holds when rows are bound.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Article> mList;
    private LayoutInflater inflater;

    public CategoryAdapter(Context context, List<Article> mList) {
        inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a crash.
        if (mList == null)
            return 0;
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(
                inflater.inflate(R.layout.recommend_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Article article = mList.get(position);
        final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
        // A null entry still takes a row but is not passed to the holder.
        if (article != null) {
            articleHolder.setData(article);
        }
    }
}
