/*
 * Shows collected articles and videos as swipeable rows, plus one trailing progress row whenever
 * the list holds items. The owner injects the presenter and RecyclerViewUtil through setters and
 * replaces the data with setList. RecyclerView then asks for a count, a view type per position,
 * and holders to bind. Swiping a row exposes a delete button that removes the entry and asks the
 * presenter to cancel the collect. Tapping the row surface opens the article or video detail
 * fragment inside MainActivity.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.presenter.mine.MyCollectPresenter;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.VideoDetailFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectChildAdapter extends RecyclerSwipeAdapter {
    /**
     * getItemViewType produces only these three codes, and any code other than article or video
     * builds the progress row.
     */
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_PROGRESSBAR = 2;
    private static final int TYPE_VIDEO = 3;
    /**
     * Mixed list of Article and Video objects. Anything that is not a Video is cast to Article
     * when bound.
     */
    private List<Object> mList = new ArrayList<>();
    private MyCollectPresenter mPresenter;
    private String status;
    /**
     * Taken from the parent in onCreateViewHolder and used for image loading and navigation, so
     * binding relies on it being a MainActivity.
     */
    private Context mContext;
    private RecyclerViewUtil mRecyclerViewUtil;

    public void setPresenter(MyCollectPresenter presenter) {
        mPresenter = presenter;
    }

    public void setStatus(String mStatus) {
        status = mStatus;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra row for the progress footer, so 10 items report 11. An
        // empty list reports 0, so no footer is shown.
        if (mList.size() > 0) {
            return mList.size() + 1;
        }
        return mList.size();
    }



    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer. Checking it first keeps mList.get from
        // being called out of range.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        } else if (mList.get(position) instanceof Video) {
            return TYPE_VIDEO;
        } else {
            return TYPE_ARTICLE;
        }
    }

    public void setList(List<Object> list) {
        // Keeps the caller's list itself, so later removals by the delete buttons change that same
        // list.
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_ARTICLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_collect_item_article, parent, false);
            return new CollectArticleViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_collect_item_video, parent, false);
            return new CollectVideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CollectArticleViewHolder) {
            final CollectArticleViewHolder collectArticleViewHolder = (CollectArticleViewHolder) holder;
            // Lets the swipe adapter's item manager track this row's open or closed state by
            // position when holders are reused.
            mItemManger.bindView(collectArticleViewHolder.itemView, position);
            collectArticleViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            final Article article = (Article) mList.get(position);
            final int post_guid = article.getPost_guid();
            collectArticleViewHolder.title.setText(article.getTitle());
            GlideUtil.loadPicWithCorners(mContext, article.getThumbImageUrl(), collectArticleViewHolder.image);

            collectArticleViewHolder.delete.setOnClickListener(view -> {
                // Removes the entry at the position captured when this row was bound, refreshes
                // every row and closes the swipe at that position. It then asks the presenter to
                // cancel the collect by post_guid and posts a cancel event on the EventBus.
                mList.remove(position);
                MyCollectChildAdapter.this.notifyDataSetChanged();
                MyCollectChildAdapter.this.closeItem(position);
                mPresenter.cancelCollect(post_guid);
                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.CANCEL_COLLECT));
            });
            collectArticleViewHolder.swipeLayout.getSurfaceView().setOnClickListener(view -> {
                // A visible bottom view means the row is swiped open, so a tap only closes it.
                // Otherwise the tap opens the article detail, keyed by post_guid as a string.
                if (collectArticleViewHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                    MyCollectChildAdapter.this.closeItem(position);
                } else {
                    ArticleContentFragment f = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                    ((MainActivity) mContext).startFragment(f, ArticleContentFragment.class.getName());
                }
            });
        } else if (holder instanceof CollectVideoViewHolder) {
            final CollectVideoViewHolder collectVideoViewHolder = (CollectVideoViewHolder) holder;
            mItemManger.bindView(collectVideoViewHolder.itemView, position);
            collectVideoViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            final Video video = (Video) mList.get(position);
            GlideUtil.loadPic(mContext, video.getBanner(), collectVideoViewHolder.image);
            // Multiplying by the long literal 1000L keeps the product in long arithmetic before
            // the relative time text is built.
            collectVideoViewHolder.time.setText(TimeUtil.newTimeDisparity(video.getTime_published() * 1000L));
            collectVideoViewHolder.numScan.setVisibility(View.GONE);
            collectVideoViewHolder.title.setText(video.getTitle());
            collectVideoViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same removal steps as the article row, but the video's guid goes to the
                    // presenter and no EventBus event is posted.
                    mList.remove(position);
                    MyCollectChildAdapter.this.notifyDataSetChanged();
                    MyCollectChildAdapter.this.closeItem(position);
                    mPresenter.cancelCollect(video.getGuid());
                }
            });
            collectVideoViewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (collectVideoViewHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                        MyCollectChildAdapter.this.closeItem(position);
                    } else {
                        VideoDetailFragment f = VideoDetailFragment.newInstance(String.valueOf(video.getGuid()));
                        ((MainActivity) mContext).startFragment(f, VideoDetailFragment.class.getName());
                    }
                }
            });
        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // Shows the loading state only when the item count is a multiple of 10 and not
            // everything is loaded. For example, 20 items may still show loading, while 23 items
            // always shows the load-all state.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                progressBarViewHolder.setLoadAll(false);
            } else {
                progressBarViewHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same container id, which the swipe item manager uses to find
        // the SwipeLayout in a row.
        return R.id.id_swipe;
    }

    /**
     * Holds the views of one article row. ButterKnife fills the annotated fields in the
     * constructor through the matching binding class.
     */
    public class CollectArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;

        public CollectArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the views of one video row, bound the same way. numScan is bound but hidden during
     * binding.
     */
    public class CollectVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.id_image)
        ImageView image;
        @BindView(R.id.id_title)
        TextView title;
        @BindView(R.id.id_time)
        TextView time;
        @BindView(R.id.id_num_scan)
        TextView numScan;

        public CollectVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
