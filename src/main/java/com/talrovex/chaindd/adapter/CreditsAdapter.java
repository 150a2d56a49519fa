/*
 * Drives a RecyclerView that shows either a coin history or a contribution history, chosen by
 * status, under one header row and followed by one load-more row. setStatus must be called before
 * the first layout, because onCreateViewHolder and onBindViewHolder call equals on status. setList
 * swaps the entries and redraws every row. getItemViewType and getItemCount map positions onto the
 * three row kinds. The header numbers come from SharedPMananger, not from the list, and the
 * load-more row reads mRecyclerViewUtil, so that helper must be set before the row is bound.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.fragment.mine.CreditChargeFragment;
import com.talrovex.chaindd.fragment.mine.TMoneyFragment;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class CreditsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * setList replaces this list without copying it; entry i appears at adapter position i + 1
     * because the header takes position 0.
     */
    private List<CreditsBean> mList = new ArrayList<>();
    private static final int TYPE_TOP = 0;
    private static final int TYPE_USUALLY = 1;
    private static final int TYPE_PROGRESSBAR = 2;
    /**
     * Only the exact string "TMoney" selects coin mode; any other value selects the level and
     * contribution mode.
     */
    private String status;
    private RecyclerViewUtil mRecyclerViewUtil;

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    public void setList(List<CreditsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The context is taken from the parent each time a holder is created, and is later used
        // for Glide, string resources and the MainActivity casts in the click handlers.
        mContext = parent.getContext();
        if (viewType == TYPE_TOP) {
            // The header layout depends on status: "TMoney" gets the coin header with its charge
            // and detail buttons, and anything else gets the avatar and level-progress header.
            if (status.equals("TMoney")) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_credits_item_top, parent, false);
                holder = new TMoneyTopViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_level_item_top, parent, false);
                holder = new LevelTopViewHolder(view);
            }
        } else if (viewType == TYPE_USUALLY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_credits_item_usually, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TMoneyTopViewHolder) {
            TMoneyTopViewHolder mHolder = ((TMoneyTopViewHolder) holder);
            int wealth = SharedPMananger.getInstance().getWealthIndex();

            mHolder.wealthNow.setText("当前钛币: " + NumberUtil.getNumber(wealth));
            mHolder.levelNow.setText("当前等级: T" + (SharedPMananger.getInstance().getLevel()));
        } else if (holder instanceof LevelTopViewHolder) {
            final LevelTopViewHolder mHolder = ((LevelTopViewHolder) holder);
            // Without a stored avatar URL, a drawable resource that Utils picks from the user guid
            // is shown; otherwise Glide loads the URL with a rounded transform and a 100 ms
            // cross-fade.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getMy_avatar())) {
                int avatar = Utils.getInstance().getAvatar(SharedPMananger.getInstance().getUserGuid());
                mHolder.photo.setImageResource(avatar);
            } else {
                Glide.with(mContext)
                        .load(SharedPMananger.getInstance().getMy_avatar())
                        .transform(new GlideRoundTransform(mContext))
                        .crossFade(100)
                        .into(mHolder.photo);
            }
            mHolder.name.setText(SharedPMananger.getInstance().getUserName());
            mHolder.level.setText("T" + (SharedPMananger.getInstance().getLevel()));

            int nextLevel = SharedPMananger.getInstance().getLevel() + 1;
            mHolder.levelDetail.setText("距离升级到T" + nextLevel + "还需要" +
                    SharedPMananger.getInstance().getCitoNextLevel() + "贡献值");

            // The total is the coin count plus the amount levelDetail shows as still needed. The
            // progress is the coin count's share of that total; for example, 30 and 70 give 30 *
            // 100 / 100 = 30.
            long total_num = SharedPMananger.getInstance().getWealthIndex()
                    + SharedPMananger.getInstance().getCitoNextLevel();
            // With a zero total, the bar is left untouched, so a recycled holder keeps whatever
            // progress it showed before.
            if (total_num != 0) {
                int progress =
                        (int) (SharedPMananger.getInstance().getWealthIndex() * 100 / total_num);
                mHolder.progressBar.setProgress(progress);
            }

            mHolder.levelNow.setText("T" + (SharedPMananger.getInstance().getLevel()));
            mHolder.levelNext.setText("T" + (nextLevel));
        } else if (holder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) holder;
            // Entries start at adapter position 1, so position - 1 is the list index; position 1
            // reads entry 0.
            final CreditsBean bean = mList.get(position - 1);
            String time = bean.getTime_created();
            // time_created must be a numeric string, otherwise NumberFormatException is thrown
            // here. It is treated as seconds and multiplied by 1000 for the formatter.
            long t = Long.parseLong(time);
            mHolder.dateTime.setText(TimeUtil.LongtoStringFormat((t * 1000)));
            mHolder.actionText.setText(bean.getAction());
            if (status.equals("TMoney")) {
                mHolder.wealthNum.setText(String.valueOf(bean.getWealth_index()));
                mHolder.dateText.setText(mContext.getString(R.string.t_money));
            } else {
                mHolder.dateText.setText(mContext.getString(R.string.contribute));
                mHolder.wealthNum.setText(String.valueOf(bean.getContribution_index()));
            }
            // The first entry always opens a date group, so it shows the date line and no divider;
            // creditDetail appears only here, and only in coin mode.
            if (position == 1) {
                if (status.equals("TMoney")) {
                    mHolder.creditDetail.setVisibility(View.VISIBLE);
                } else {
                    mHolder.creditDetail.setVisibility(View.GONE);
                }
                mHolder.divider.setVisibility(View.GONE);
                mHolder.dateLine.setVisibility(View.VISIBLE);
            } else {
                mHolder.creditDetail.setVisibility(View.GONE);
                // Each later entry compares its start-of-day value with the previous entry's: a
                // new day shows the date line, and the same day shows only a divider. Both views
                // are set in each branch because holders are recycled.
                CreditsBean lastBean = mList.get(position - 2);
                long lastT = Long.parseLong(lastBean.getTime_created());
                long lastTime = TimeUtil.getMorningLong(lastT);
                long thisMorning = TimeUtil.getMorningLong(t);
                if (thisMorning != lastTime) {
                    mHolder.divider.setVisibility(View.GONE);
                    mHolder.dateLine.setVisibility(View.VISIBLE);
                } else {
                    mHolder.divider.setVisibility(View.VISIBLE);
                    mHolder.dateLine.setVisibility(View.GONE);
                }
            }
        } else {//加载更多进度条
            ProgressBarViewHolder mHolder = ((ProgressBarViewHolder) holder);
            // The row stays in its loading state only when the entry count is a multiple of 10 and
            // the helper has not reported everything loaded; for example, 20 entries keep loading,
            // while 23 show the end state.
            if (mList.size() % 10 == 0 && !mRecyclerViewUtil.isLoadAll()) {
                mHolder.setLoadAll(false);
            } else {
                mHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map as follows: 0 is the header, 1 to size are entries, and size + 1 is the
        // load-more row; with 5 entries, position 6 is the load-more row.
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
        // An empty list gives 0 rows, so neither the header nor the load-more row appears until
        // data arrives; 5 entries give 7 rows.
        return mList.size() > 0 ? mList.size() + 2 : mList.size();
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

        public LevelTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
         * Opens the charge dialog through the Activity's fragment manager; mContext must be a
         * MainActivity, or the cast throws ClassCastException.
         */
        @OnClick(R.id.credit_charge)
        public void creditCharge() {
            CreditChargeFragment fragment = new CreditChargeFragment();
            fragment.show(((MainActivity) mContext).getFragmentManager(),
                    CreditChargeFragment.class.getName());
        }

        /**
         * Opens a TMoneyFragment with status "Level" through MainActivity.startFragment, which
         * carries the same cast requirement.
         */
        @OnClick(R.id.look_level_detail)
        public void lookLevelDetail() {
            TMoneyFragment fragment = new TMoneyFragment();
            fragment.setStatus("Level");
            ((MainActivity) mContext).startFragment(fragment, TMoneyFragment.class.getName());
        }
    }

    /**
     * Redraws only the header at position 0, so it re-reads the coin count and level from
     * SharedPMananger.
     */
    public void chargeSuccess() {
        notifyItemChanged(0);
    }
}
