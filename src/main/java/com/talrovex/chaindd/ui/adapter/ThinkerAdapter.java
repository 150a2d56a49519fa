/*
 * Feeds a RecyclerView with a header row built from a DdThinkTank followed by article rows. The
 * list holds the DdThinkTank at index 0 and Article objects after it. getItemViewType chooses the
 * header for position 0 only, and onBindViewHolder casts each element to match. There is no
 * footer, so the row count equals the list size.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.DdThinkTank;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ThinkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_TOP = 0;
    private final int TYPE_LIST = 1;
    private List<Object> mList = new ArrayList<>();
    private Context mContext;
    LayoutInflater inflater;

    public ThinkerAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list by reference and does not notify the view.
     */
    public void setList(List<Object> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is the header; any other value inflates an article row.
        if (i == TYPE_TOP) {
            return new TopViewHolder(inflater.inflate(R.layout.item_ddzk_top, viewGroup, false));
        } else {
            return new ArticleViewHolder(inflater.inflate(R.layout.recommend_article_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof TopViewHolder) {
            DdThinkTank data = (DdThinkTank) mList.get(i);
            TopViewHolder holder = (TopViewHolder) viewHolder;
            // An empty title or description leaves whatever text the layout or a previous bind put
            // there.
            if (!TextUtils.isEmpty(data.getTitle())) {
                holder.mTvTitle.setText(data.getTitle());
            }
            if (!TextUtils.isEmpty(data.getMain())) {
                holder.mTvDes.setText(data.getMain());
            }

        } else if (viewHolder instanceof ArticleViewHolder) {
            Article article = (Article) mList.get(i);
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            // A null entry in the list leaves the row unbound.
            if (article != null) {
                holder.setData(article);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_LIST;
    }

    /**
     * Holder whose two text views are filled by ButterKnife.bind in the constructor.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mtv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_des)
        TextView mTvDes;

        TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
