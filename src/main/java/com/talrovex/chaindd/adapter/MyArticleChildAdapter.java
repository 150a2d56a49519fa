/*
 * Lists the user's articles for one status, with a load-more row after the last article. setStatus
 * decides how each row is filled: drafts and pending articles show only the title and creation
 * time, published ones show counts and open the article on click, and any other status shows the
 * reject message. setList replaces the entries and redraws. setRecyclerViewUtil and setStatus must
 * both be called before rows are bound, because binding reads both directly.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyArticleChildAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Article> mList = new ArrayList<>();
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_PROGRESSBAR = 1;
    private String status;
    private RecyclerViewUtil mRecyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    public void setList(List<Article> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The context from the parent is kept for the MainActivity cast in the click listener.
        mContext = parent.getContext();
        if (viewType == TYPE_CONTENT) {
            View view =
                    LayoutInflater.from(mContext).inflate(R.layout.bt_list_my_article_item, parent,
                            false);
            holder = new ViewHolder(view);
        } else {
            View view =
                    LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder mHolder = ((ViewHolder) holder);
            final Article article = mList.get(position);
            // equals is called on status itself, so status must not be null; any value other than
            // the three named ones falls through to the reject branch.
            if (status.equals("draft") || status.equals("pending")) {
                mHolder.summary.setVisibility(View.GONE);
                mHolder.linear.setVisibility(View.GONE);
                mHolder.title.setText(article.getTitle());
                // The stored times are treated as seconds, and multiplying by 1000L does the
                // arithmetic in long.
                mHolder.time.setText(TimeUtil.LongtoStringFormat2(article.getTime_created() * 1000L));
            } else if (status.equals("published")) {
                mHolder.summary.setVisibility(View.GONE);
                mHolder.linear.setVisibility(View.VISIBLE);
                mHolder.title.setText(article.getTitle());
                mHolder.time.setText(TimeUtil.LongtoStringFormat2(article.getTime_published() *
                        1000L));
                // Upvotes and reads hide their label at zero, while bookmarks and comments are
                // always shown, even as 0.
                if (article.getNumber_of_upvotes() > 0) {
                    mHolder.upvote.setText("赞" + article.getNumber_of_upvotes());
                    mHolder.upvote.setVisibility(View.VISIBLE);
                } else {
                    mHolder.upvote.setVisibility(View.GONE);
                }
                mHolder.collect.setText("收藏" + article.getNumber_of_bookmarks());
                mHolder.comment.setText("评论" + article.getNumber_of_comments());
                // The cast truncates the score toward zero, so 7.9 shows as 7.
                mHolder.integrated.setText("综合" + (int) article.getScore());
                if (article.getNumber_of_reads() > 0) {
                    mHolder.scan.setVisibility(View.VISIBLE);
                    mHolder.scan.setText("浏览" + NumberUtil.getNumber(article.getNumber_of_reads()));
                } else {
                    mHolder.scan.setVisibility(View.GONE);
                }
                // The listener captures this row's article and is set on every published bind, so
                // a recycled holder opens the right post.
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleContentFragment fragment = new ArticleContentFragment();
                        fragment = fragment.newInstance(String.valueOf(article.getPost_guid()));
                        ((MainActivity) mContext).
                                startFragment(fragment, ArticleContentFragment.class.getName());
                    }
                });
            } else {
                // Rejected and other statuses put the reject message in the title view and show
                // the summary view instead of the counts.
                mHolder.summary.setVisibility(View.VISIBLE);
                mHolder.linear.setVisibility(View.GONE);
                mHolder.title.setText(article.getReject_msg());
                Long.parseLong(String.valueOf(article.getTime_created()));
                mHolder.time.setText(TimeUtil.LongtoStringFormat2(article.getTime_created() * 1000L));
            }
        } else {//加载更多进度条
            ProgressBarViewHolder mHolder = ((ProgressBarViewHolder) holder);
            // The row stays in its loading state only when the entry count is a multiple of 10 and
            // the helper has not marked everything loaded; for example, 30 entries keep loading,
            // while 27 show the end state.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                mHolder.setLoadAll(false);
            } else {
                mHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one extra row for load-more when there are entries, and an empty list shows
        // nothing. With 4 articles, positions 0 to 3 are content and position 4 is the load-more
        // row.
        return mList.size() > 0 ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is no header, so content rows use the position directly as the list index.
        return position == mList.size() ? TYPE_PROGRESSBAR : TYPE_CONTENT;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.integrated)
        TextView integrated;
        @BindView(R.id.upvote)
        TextView upvote;
        @BindView(R.id.collect)
        TextView collect;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.scan)
        TextView scan;
        @BindView(R.id.id_linear)
        LinearLayout linear;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
