/*
 * Feeds a RecyclerView with search results that may be Auction, TagSpecial or Video items, each
 * shown as a single title line. Once the list is non-empty, a progress-bar footer row follows the
 * content rows. Tapping a row opens the matching detail fragment through MainActivity, using the
 * item's guid. The footer's state depends on the list length and on the RecyclerViewUtil passed to
 * setRecyclerViewUtil, which must be set before a footer is bound.
 */
package com.talrovex.chaindd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.VideoDetailFragment;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAuctionAdapter extends RecyclerView.Adapter {

    private List<Object> mList = new ArrayList<>();
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_PROGRESSBAR = 1;
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Set from the parent in onCreateViewHolder and cast to MainActivity in the click handlers, so
     * no row can be bound or tapped before a holder has been created.
     */
    private Context mContext;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Stores the caller's list itself rather than a copy and redraws every row.
     */
    public void setList(List<Object> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_user_article_2, parent, false);
            return new ViewHolder(view);
        }
        else { // 进度条
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The time view is hidden on every bind, so these rows show only the title.
            viewHolder.time.setVisibility(View.GONE);
            if (mList.get(position) instanceof Auction) {
                Auction auction = (Auction) mList.get(position);
                viewHolder.title.setText(auction.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((MainActivity) mContext).startFragment(fragment, AuctionFragment2.class.getName());
                    }
                });
            }
            else if (mList.get(position) instanceof TagSpecial) {
                TagSpecial tagSpecial = (TagSpecial) mList.get(position);
                viewHolder.title.setText(tagSpecial.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpecialTagFragment fragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                        ((MainActivity) mContext).startFragment(fragment, SpecialTagFragment.class.getName());
                    }
                });
            }
            else if (mList.get(position) instanceof Video) {
                Video video = (Video) mList.get(position);
                viewHolder.title.setText(video.getTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VideoDetailFragment takes the guid converted with String.valueOf, while
                        // the auction and special-tag pages take the guid as it is.
                        VideoDetailFragment fragment = VideoDetailFragment.newInstance(String.valueOf(video.getGuid()));
                        ((MainActivity) mContext).startFragment(fragment, VideoDetailFragment.class.getName());
                    }
                });
            }

        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // Loading is shown only when the list length is a multiple of 10 and not everything
            // has loaded, so 30 items give setLoadAll(false) and 31 items give setLoadAll(true).
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll())
                progressBarViewHolder.setLoadAll(false);
            else
                progressBarViewHolder.setLoadAll(true);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, and an empty list shows neither rows nor a footer.
        if (mList.size() > 0)
            return mList.size() + 1;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, positions 0 to 4 are content and position 5 is the footer.
        if (position == mList.size())
            return TYPE_PROGRESSBAR;
        return TYPE_CONTENT;
    }

    /**
     * Binds its views in the constructor and makes the bottom line visible once per holder, not on
     * each bind.
     */
    @SuppressLint("NonConstantResourceId")
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_title)
        TextView title;
        @BindView(R.id.id_time)
        TextView time;
        @BindView(R.id.id_bottom_line)
        TextView idBottomLine;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            idBottomLine.setVisibility(View.VISIBLE);
        }
    }
}
