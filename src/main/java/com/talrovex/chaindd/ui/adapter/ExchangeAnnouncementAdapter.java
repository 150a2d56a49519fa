/*
 * Lists exchange announcements in a RecyclerView with a trailing footer row that shows whether
 * more data is loading. getItemCount adds the footer only for a non-empty list, getItemViewType
 * marks the index equal to the list size as the footer, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills each announcement row and sets the footer from
 * RecyclerViewUtil.isLoadAll(). Tapping a row opens its detail fragment through the hosting
 * BaseActivity.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.Announcement;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.quotes.BulletinDetailFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.List;

public class ExchangeAnnouncementAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * View-type ids are instance constants set in the constructor: 0 for announcements, 1 for the
     * footer.
     */
    private final int TYPE_CONTENT;
    private final int TYPE_PROGRESSBAR;

    private List<Announcement> mList;
    private RecyclerViewUtil util;

    /**
     * The list is kept by reference. The context is used both to inflate rows and to start
     * fragments, so it must be a BaseActivity for clicks to work.
     */
    public ExchangeAnnouncementAdapter(List<Announcement> list, Context context, RecyclerViewUtil util) {
        TYPE_CONTENT = 0;
        TYPE_PROGRESSBAR = 1;
        this.mList = list;
        this.mContext = context;
        this.util = util;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index mList.size(), just past the last announcement.
        if (position == this.mList.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_CONTENT) {
            // Inflates with the stored context, not the parent's, passing the parent only for
            // layout parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_quote_announce, viewGroup, false);
            return new AnnouncementViewHolder(view);
        } else if (viewType == TYPE_PROGRESSBAR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AnnouncementViewHolder) {
            AnnouncementViewHolder mViewHolder = (AnnouncementViewHolder) viewHolder;
            Announcement announcement = mList.get(i);
            GlideUtil.loadPicWithCorners(mContext, announcement.getLogo(), mViewHolder.mMarketIcon);
            mViewHolder.mName.setText(announcement.getName());
            // Publication time is in seconds; multiplying by 1000L as a long converts it to the
            // milliseconds the formatter takes.
            mViewHolder.mTime.setText(TimeUtil.LoingtoStringFormat(announcement.getTime_published() * 1000L));
            // The title is parsed as HTML, so markup and entities in it are rendered rather than
            // shown literally.
            mViewHolder.mAnnouncementText.setText(Html.fromHtml(announcement.getTitle()));
            // A new listener replaces the previous one on each bind, so a recycled row always
            // opens its current announcement.
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BulletinDetailFragment exchangeAnnounceDetailFragment =
                            BulletinDetailFragment.newInstance(announcement.getId());
                    ((BaseActivity) mContext).startFragment(exchangeAnnounceDetailFragment,
                            BulletinDetailFragment.class.getName());
                }
            });
        } else if (viewHolder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder holder = (ProgressBarViewHolder) viewHolder;
            // Unlike DynamicAdapter, the footer state depends only on isLoadAll(), not on the list
            // size.
            if (util.isLoadAll()) {
                holder.setLoadAll(true);
            } else {
                holder.setLoadAll(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no footer is shown; for example, 8 announcements
        // give 9 rows.
        if (mList != null && mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Inner holder; its fields are filled by the generated AnnouncementViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.market_icon)
        ImageView mMarketIcon;

        @BindView(R.id.name)
        TextView mName;

        @BindView(R.id.time)
        TextView mTime;

        @BindView(R.id.announcement_text)
        TextView mAnnouncementText;
        @BindView(R.id.bottom_line)
        View mBottomLine;

        public AnnouncementViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
