/*
 * Shows an auction's articles in a RecyclerView followed by a single progress-bar footer row.
 * Nothing is listed until setAuction supplies a non-null auction. After that, getItemViewType
 * treats the position equal to the article count as the footer, and onCreateViewHolder inflates
 * the matching layout. The footer's loading or finished state is decided at bind time from the
 * list size and the RecyclerViewUtil given through setRecyclerViewUtil.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.ui.adapter.viewholder.ArticleViewHolder;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AuctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Article> mData = new ArrayList<>();
    List<Talk> mTalkData = new ArrayList<>();

    private Auction auction;
    Context mContext;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; any code other than
     * TYPE_ARTICLE_LIST gets the footer.
     */
    int TYPE_ARTICLE_LIST = 0;
    int TYPE_PROGRESSBAR = 1;
    boolean isArticle = true;
    int lines = 0;
    boolean isFolded = true;


    public static final String CSS_STYLE = "<style>* {font-size:28px;}</style>";

    RecyclerViewUtil recyclerViewUtil;

    public AuctionAdapter(Context context) {
        mContext = context;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    /**
     * Swaps the list reference without notifying the adapter, so callers must refresh the view
     * themselves.
     */
    public void setData(List<Article> data) {
        mData = data;
    }

    public void setTalkData(List<Talk> data) {
        mTalkData = data;
    }

    int mPostItemImageWidth;
    int mPostItemImageHeight;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mPostItemImageWidth = ScreenSizeUtil.getThumbImageWidth(mContext);
        mPostItemImageHeight = ScreenSizeUtil.getThumbImageHeight(mContext);

        if (viewType == TYPE_ARTICLE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
            return new ArticleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof  ArticleViewHolder) {
            Article article = mData.get(position);
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            articleViewHolder.setData(article);
            // Article rows in this list always have their ad area hidden.
            articleViewHolder.setAdVisible(false);
        } else if (holder instanceof  ProgressBarViewHolder) {
            // Loading shows only while the article count is a multiple of 10 and RecyclerViewUtil
            // has not reported everything loaded: 20 articles shows loading, 23 shows finished. An
            // empty list also counts as a multiple of 10.
            if (mData.size()%10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }



    @Override
    public int getItemViewType(int position) {
        if (position == mData.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_ARTICLE_LIST;
        }

    }

    @Override
    public int getItemCount() {
        // Example: 10 articles give 11 items; positions 0 to 9 are articles and position 10 is the
        // footer.
        if (auction == null) {
            return 0;
        } else {
            return mData.size() + 1;
        }
    }

}
