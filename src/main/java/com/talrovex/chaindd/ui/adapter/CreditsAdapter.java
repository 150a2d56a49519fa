/*
 * Shows a credit history list in a RecyclerView with one header row, one row per entry and a
 * loading footer. The status string decides the look. With "TMoney", the header is a coin and
 * level summary, and rows show each entry's wealth index. With any other value, the header is a
 * level progress card fed from SharedPMananger, and rows show contribution values. Rows are
 * grouped by day: a date line appears when an entry falls on a different day from the one above
 * it. The footer asks the RecyclerViewUtil whether paging is finished. setStatus must be called
 * before views are created, and setRecyclerViewUtil must be called before the footer is bound.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.mine.CreditChargeFragment;
import com.talrovex.chaindd.ui.fragment.mine.TMoneyFragment;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditsAdapter extends RecyclerView.Adapter {

    /**
     * Row types: position 0 is the header, mList.size() + 1 is the footer, and everything between
     * is an entry.
     */
    private final static int TYPE_TOP = 0;

    private final static int TYPE_USUALLY = 1;

    private final static int TYPE_PROGRESSBAR = 2;

    /**
     * Captured from the parent in onCreateViewHolder; bind code and the click handlers use it and
     * cast it to MainActivity.
     */
    private Context mContext;

    private List<CreditsBean> mList = new ArrayList<>();

    private RecyclerViewUtil mRecyclerViewUtil;

    /**
     * Only the exact value "TMoney" selects the coin layout; null or anything else selects the
     * level layout.
     */
    private String status;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up on the
     * next bind.
     */
    public void setList(List<CreditsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered; a header that was already created keeps its old layout type until
     * views are recreated.
     */
    public void setStatus(String mStatus) {
        status = mStatus;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_TOP) {
            // The header layout is fixed when the holder is created, so changing status afterwards
            // does not swap an existing header.
            if ("TMoney".equals(status)) {
                View topView = LayoutInflater.from(mContext).inflate(R.layout.bt_list_credits_item_top, parent, false);
                return new TMoneyTopViewHolder(topView);
            }
            View topView = LayoutInflater.from(mContext).inflate(R.layout.bt_list_level_item_top, parent, false);
            return new LevelTopViewHolder(topView);
        } else if (viewType == TYPE_USUALLY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_credits_item_usually, parent, false);
            return new ViewHolder(view);
        } else {
            View progressBar = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(progressBar);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TMoneyTopViewHolder) {
            TMoneyTopViewHolder topViewHolder = (TMoneyTopViewHolder) holder;

            // The header values are read from SharedPMananger on every bind, not from mList, so
            // chargeSuccess can refresh them by rebinding row 0.
            int wealthIndex = SharedPMananger.getInstance().getWealthIndex();

            topViewHolder.wealthNow.setText(
                    "当前钛币: " + NumberUtil.getNumber(wealthIndex));

            topViewHolder.levelNow.setText(
                    "当前等级: T" + SharedPMananger.getInstance().getLevel());

        } else if (holder instanceof LevelTopViewHolder) {
            LevelTopViewHolder topViewHolder = (LevelTopViewHolder) holder;

            if (TextUtils.isEmpty(SharedPMananger.getInstance().getMy_avatar())) {
                topViewHolder.photo.setImageResource(Utils.getInstance().getAvatar(SharedPMananger.getInstance().getUserGuid()));
            } else {
                GlideUtil.loadPicWithCorners(mContext, SharedPMananger.getInstance().getMy_avatar(), topViewHolder.photo);
            }
            topViewHolder.name.setText(SharedPMananger.getInstance().getUserName());
            topViewHolder.level.setText("T" + SharedPMananger.getInstance().getLevel());
            // Example: level 3 shows "T3", and the text asks how much contribution is still needed
            // to reach "T4".
            int mNextLevel = (SharedPMananger.getInstance().getLevel() + 1);
            topViewHolder.levelDetail.setText("距离升级到T" + mNextLevel + "还需要" + SharedPMananger.getInstance().getCitoNextLevel() + "贡献值");

            // The progress bar uses the current wealth index against the total needed for the next
            // level. Example: wealth index 30 and 70 still needed gives a total of 100 and
            // progress 100 * 30 / 100 = 30.
            long contribute = SharedPMananger.getInstance().getWealthIndex()
                    + SharedPMananger.getInstance().getCitoNextLevel();

            // When both values are zero, the division is skipped and the bar keeps whatever
            // progress it showed before.
            if (contribute != 0) {
                int progress = (int) (100 * SharedPMananger.getInstance().getWealthIndex() / contribute);
                topViewHolder.progressBar.setProgress(progress);
            }

            topViewHolder.levelNow.setText("T" + SharedPMananger.getInstance().getLevel());

            topViewHolder.levelNext.setText("T" + mNextLevel);

        } else if (holder instanceof ViewHolder) {
            ViewHolder childViewHolder = (ViewHolder) holder;
            // Entry rows are shifted by one because position 0 is the header.
            CreditsBean bean = mList.get(position - 1);
            // time_created is a string of epoch seconds; it is multiplied by 1000 for the
            // formatter. A non-numeric value throws NumberFormatException.
            long timeAt = Long.parseLong(bean.getTime_created());
            long timeNow;
            childViewHolder.dateTime.setText(TimeUtil.LongtoStringFormat(timeAt * 1000));
            childViewHolder.actionText.setText(bean.getAction());

            if ("TMoney".equals(status)) {
                childViewHolder.wealthNum.setText(String.valueOf(bean.getWealth_index()));
                childViewHolder.dateText.setText(mContext.getString(R.string.t_money));
            } else {
                childViewHolder.dateText.setText(mContext.getString(R.string.contribute));
                childViewHolder.wealthNum.setText(String.valueOf(bean.getContribution_index()));
            }

            // The first entry always gets a date line. The extra detail text is shown only in
            // TMoney mode.
            if (position == 1) {
                if ("TMoney".equals(status)) {
                    childViewHolder.creditDetail.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.creditDetail.setVisibility(View.GONE);
                }
                childViewHolder.divider.setVisibility(View.GONE);
                childViewHolder.dateLine.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.creditDetail.setVisibility(View.GONE);
                // Later rows compare their day with the entry above (position - 2 in mList). A new
                // day shows the date line; the same day shows only a divider.
                timeNow = Long.parseLong(mList.get(position - 2).getTime_created());
                if (TimeUtil.getMorningLong(timeAt) != TimeUtil.getMorningLong(timeNow)) {
                    childViewHolder.divider.setVisibility(View.GONE);
                    childViewHolder.dateLine.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.divider.setVisibility(View.VISIBLE);
                    childViewHolder.dateLine.setVisibility(View.GONE);
                }
            }
        } else {
            ProgressBarViewHolder footViewHolder = (ProgressBarViewHolder) holder;
            // A list length that is not a multiple of ten means the last page came back short, so
            // the footer shows the end state. Example: 23 entries gives 23 % 10 = 3, so all are
            // loaded. With 20 entries, the RecyclerViewUtil decides.
            if (mList.size() % 10 != 0 || (mRecyclerViewUtil.isLoadAll())) {
                footViewHolder.setLoadAll(true);
            } else {
                footViewHolder.setLoadAll(false);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else if (position == mList.size() + 1) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_USUALLY;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the header or the footer. Otherwise two
        // extra rows are added, e.g. 5 entries make 7 rows.
        if (mList.size() > 0) {
            return mList.size() + 2;
        } else {
            return mList.size();
        }
    }

    public class LevelTopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_photo)
        RoundedImageView photo;

        @BindView(R.id.id_name)
        TextView name;

        @BindView(R.id.id_level)
        TextView level;

        @BindView(R.id.id_level_detail)
        TextView levelDetail;

        @BindView(R.id.id_progress)
        ProgressBar progressBar;

        @BindView(R.id.level_now)
        TextView levelNow;

        @BindView(R.id.level_next)
        TextView levelNext;

        public LevelTopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public class TMoneyTopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.wealth_now)
        TextView wealthNow;

        @BindView(R.id.level_now)
        TextView levelNow;

        public TMoneyTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Opens another TMoneyFragment with status "Level"; the context must be a MainActivity or
         * the cast throws.
         */
        @OnClick(R.id.look_level_detail)
        public void lookLevelDetail() {
            TMoneyFragment fragment = new TMoneyFragment();
            fragment.setStatus("Level");
            ((MainActivity) mContext).startFragment(fragment,
                    TMoneyFragment.class.getName());
        }

        @OnClick(R.id.credit_charge)
        public void creditCharge() {
            CreditChargeFragment mCreditChargeFragment = new CreditChargeFragment();
            mCreditChargeFragment.show(((MainActivity) mContext).getFragmentManager(),
                    CreditChargeFragment.class.getName());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_detail)
        TextView creditDetail;

        @BindView(R.id.dividers)
        TextView divider;

        @BindView(R.id.date_line)
        RelativeLayout dateLine;

        @BindView(R.id.date_time)
        TextView dateTime;

        @BindView(R.id.date_text)
        TextView dateText;

        @BindView(R.id.action_text)
        TextView actionText;

        @BindView(R.id.wealth_num)
        TextView wealthNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rebinds only the header so it reads fresh values from SharedPMananger, e.g. after a top-up
     * changes the wealth index.
     */
    public void chargeSuccess() {
        notifyItemChanged(0);
    }
}
