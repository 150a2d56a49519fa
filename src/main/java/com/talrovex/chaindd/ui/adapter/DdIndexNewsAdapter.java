/*
 * Shows a list of index news articles followed by one loading footer. Each article row gets its
 * title, thumbnail, relative publish time and first author. A tap opens the article by post id
 * through MainActivity. The footer asks the shared RecyclerViewUtil whether every page has loaded.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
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
import com.talrovex.chaindd.bean.DdIndexBean;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DdIndexNewsAdapter extends RecyclerView.Adapter {

    private List<DdIndexBean> mList = new ArrayList<>();

    private Context mContext;

    private RecyclerViewUtil mRecyclerViewUtil;

    private final int TYPE_ARTICLE = 0;

    private final int TYPE_PROGRESSBAR = 1;

    /**
     * The list is kept by reference, so the caller adds pages to it and then notifies the adapter.
     */
    public DdIndexNewsAdapter(List<DdIndexBean> list, RecyclerViewUtil recyclerViewUtil) {
        mList = list;
        mRecyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for Glide and for the click handler, which casts it to MainActivity.
        mContext = parent.getContext();
        if (viewType == TYPE_PROGRESSBAR) {
            View progress = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(progress);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_article_item, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ARTICLE) {
            ViewHolder articleHolder = (ViewHolder) holder;
            DdIndexBean bean = mList.get(position);
            setData(articleHolder, bean);
        } else if (getItemViewType(position) == TYPE_PROGRESSBAR) {
            ProgressBarViewHolder footViewHolder = (ProgressBarViewHolder) holder;
            // Unlike the credits list, the end state here depends only on the RecyclerViewUtil,
            // not on the page size.
            if (mRecyclerViewUtil.isLoadAll()) {
                footViewHolder.setLoadAll(true);
            } else {
                footViewHolder.setLoadAll(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.id_tag)
        TextView mVTag;

        @BindView(R.id.user_name)
        TextView mUserName;

        @BindView(R.id.is_ad)
        ImageView mIsAd;

        @BindView(R.id.gray_dot)
        ImageView mGrayDot;

        private Context mContext;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
    }


    /**
     * Every visibility is reset on each bind because holders are reused. Without the reset, a row
     * with no author would leave its tag and name hidden when the holder is reused for an article
     * that has an author.
     */
    public void setData(final ViewHolder holder, final DdIndexBean article) {
        holder.title.setText(article.getTitle());
        GlideUtil.loadPicWithCorners(mContext, article.getThumb_image(), holder.image);
        holder.time.setVisibility(View.VISIBLE);
        holder.mIsAd.setVisibility(View.GONE);
        holder.mUserName.setVisibility(View.VISIBLE);
        holder.mVTag.setVisibility(View.VISIBLE);
        holder.mGrayDot.setVisibility(View.VISIBLE);
        // time_published holds epoch seconds as a string; it is scaled to milliseconds, and a
        // non-numeric value throws NumberFormatException.
        holder.time.setText(TimeUtil.newTimeDisparity(
                Long.parseLong(article.getTime_published()) * 1000));

        // Only the first author is shown. A null or empty author list hides both the tag and the
        // name.
        if (article.getAuthors() != null && article.getAuthors().size() > 0) {
            holder.mUserName.setText(article.getAuthors().get(0).getUsername());
        } else {
            holder.mVTag.setVisibility(View.GONE);
            holder.mUserName.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleContentFragment fragment = ArticleContentFragment.newInstance(
                        String.valueOf(article.getPost_guid()));
                ((MainActivity) mContext).startFragment(fragment,
                        "ArticleContentFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer; otherwise one footer row follows the articles, e.g. 10
        // articles make 11 rows.
        return mList.size() == 0 ? mList.size() : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Index mList.size() is one past the last article, which is where the footer sits.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_ARTICLE;
        }
    }
}
