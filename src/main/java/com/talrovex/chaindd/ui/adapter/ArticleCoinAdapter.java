/*
 * Lists up to three trading pairs linked to an article, showing the coin name, CNY and USD prices
 * and the 24-hour change coloured by its sign. Only the first row shows the header. Clicking a row
 * does three things in order. It posts a ChangePairEvent on the default EventBus, opens
 * MarketFragment2 for the coin through BaseActivity, and records an analytics event through
 * ZhugeUtil.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.event.ChangePairEvent;
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：文章内关联币种
 */
public class ArticleCoinAdapter extends RecyclerView.Adapter<ArticleCoinAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list, so it may become null. getItemCount treats a null
     * list as empty.
     */
    private List<TransactionPair> mList = new ArrayList<>();
    public boolean isShowAll = true;

    /**
     * The views are filled by ButterKnife.bind through the generated ViewHolder binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_layout)
        RelativeLayout mHeaderLayout;
        @BindView(R.id.outer_header_quote)
        TextView mHeaderQuote;
        @BindView(R.id.sort_num)
        TextView mSortNum;
        @BindView(R.id.coin_name)
        TextView mCoinName;
        @BindView(R.id.exchange_name)
        TextView mExchangeName;
        @BindView(R.id.price_Cny)
        TextView mPriceCny;
        @BindView(R.id.price_Usd)
        TextView mPriceUsd;
        @BindView(R.id.quote_change)
        TextView mQuoteChange;
        @BindView(R.id.sort_img)
        ImageView mSortImg;
        @BindView(R.id.rl_number)
        RelativeLayout mRlNumber;
        @BindView(R.id.header_text_price)
        TextView mHeaderTextPrice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter keeps the caller's list without copying it, so the caller's later changes show
     * on the next bind.
     */
    public ArticleCoinAdapter(Context mContext, List<TransactionPair> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here because RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_pair,
                parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        double rate = 0;
        // Holders are recycled, so the header must be hidden again on every row except the first.
        if (position == 0) {
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mHeaderLayout.setVisibility(View.GONE);
        }
        // An empty or null change value shows "0%" and leaves the rate at 0, which gives black
        // text. A value that is not a number makes parseDouble throw a NumberFormatException.
        if (TextUtils.isEmpty(mList.get(position).getDegree_24h())) {
            holder.mQuoteChange.setText("0%");
            rate = 0.0;
        } else {
            rate = Double.parseDouble(mList.get(position).getDegree_24h());
            holder.mQuoteChange.setText(mList.get(position).getDegree_24h() + "%");
        }

        // Example: "-2.5" gives a rate of -2.5, green text and "-2.5%". "3.1" gives red text, and
        // the positive_number string is put in front of "3.1%". "0" stays black.
        if (rate < 0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else if (rate > 0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
            String descriptionStr = mContext.getResources().getString(R.string.positive_number);
            holder.mQuoteChange.setText(descriptionStr + mList.get(position).getDegree_24h() + "%");
        } else {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // The rank number and the exchange name are hidden on every row, and the header labels are
        // set in code on every bind.
        holder.mRlNumber.setVisibility(View.GONE);
        holder.mHeaderTextPrice.setText("实时价格");
        holder.mHeaderQuote.setText("涨跌幅(24H)");
        holder.mCoinName.setText(mList.get(position).getCoin_show());
        holder.mExchangeName.setVisibility(View.GONE);
        holder.mPriceCny.setText("¥" + mList.get(position).getCnyprice());
        holder.mPriceUsd.setText("$" + mList.get(position).getUsdprice());

        // The listener uses the position given at bind time to find its item.
        holder.itemView.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the market fragment is opened.
                ChangePairEvent event = new ChangePairEvent(ChangePairEvent.CHOOSE_SELECTED_VIEW,
                        mList.get(position));
                EventBus.getDefault().post(event);
                // The context must be a BaseActivity for this cast to work.
                MarketFragment2 fragment = MarketFragment2.newInstance(mList.get(position).getCoin_show());
                ((BaseActivity) mContext).startFragment(fragment,MarketFragment2.class.getName());
                // The analytics event name is "行情" followed by the current header label text.
                ZhugeUtil.getInstance().oneElementObject("行情"+ holder.mHeaderQuote.getText().toString(), "点击"
                        , mList.get(position).getCoin_show());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is capped at three. Example: a list of 7 pairs shows 3 rows, and a null list
        // shows none.
        int size = 0;
        if (mList == null) {
            size = 0;
        } else if (mList.size() > 3) {
            size = 3;
        } else {
            size = mList.size();
        }
        return size;
    }
}
