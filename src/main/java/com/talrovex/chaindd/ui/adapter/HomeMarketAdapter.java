/*
 * Renders a ranked list of trading pairs; each row has a rank marker, pair and exchange names, CNY
 * and USD prices, and a colored 24h change. onBindViewHolder picks the rank marker by position,
 * fills the text fields and hands the change cell to setRate. Tapping a row opens MarketFragment2
 * for the pair's coin_show value and reports the tap through ZhugeUtil, with mContext cast to
 * BaseActivity.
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
import com.talrovex.chaindd.bean.RecommendDigiccy;
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMarketAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RecommendDigiccy> mList = new ArrayList<>();
    private int count = 0;

    /**
     * The given list is kept as is, not copied; getItemCount treats a null list as empty.
     */
    public HomeMarketAdapter(Context mContext, List<RecommendDigiccy> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_pair, parent, false);
        return new TransactionPairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TransactionPairViewHolder viewHolder = (TransactionPairViewHolder) holder;
        final RecommendDigiccy transactionPairBean = mList.get(position);

        // Every row hides the header block, but its quote text is still read to build the click
        // event name below.
        viewHolder.mHeaderLayout.setVisibility(View.GONE);
        // The top three positions get medal images instead of a number; for example, position 0
        // shows quote_recommend_one. Every branch sets both views' visibility because holders are
        // reused across positions.
        if (position == 0) {
            viewHolder.mSortImg.setVisibility(View.VISIBLE);
            viewHolder.mSortNum.setVisibility(View.INVISIBLE);
            viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_one);
        } else if (position == 1){
            viewHolder.mSortImg.setVisibility(View.VISIBLE);
            viewHolder.mSortNum.setVisibility(View.INVISIBLE);
            viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_two);
        } else if (position == 2){
            viewHolder.mSortImg.setVisibility(View.VISIBLE);
            viewHolder.mSortNum.setVisibility(View.INVISIBLE);
            viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_three);
        } else {
            viewHolder.mSortImg.setVisibility(View.GONE);
            viewHolder.mSortNum.setVisibility(View.VISIBLE);
            // Size, color and transparent background are reset on each bind of a numbered row; for
            // example, position 3 shows "4".
            viewHolder.mSortNum.setTextSize(14.0f);
            viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            viewHolder.mSortNum.setText(String.valueOf(position + 1));
            viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }

        setRate(viewHolder, transactionPairBean);
        viewHolder.mCoinName.setText(transactionPairBean.getPair_name());
        viewHolder.mExchangeName.setText(transactionPairBean.getExch_name());
        viewHolder.mPriceCny.setText("¥" + transactionPairBean.getCnyprice());
        viewHolder.mPriceUsd.setText("$" + transactionPairBean.getUsdprice());
        // The click reads coin_show from mList at the bound position. The event name is a fixed
        // prefix plus the header quote text.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketFragment2 marketFragment2 = MarketFragment2.newInstance(mList.get(position).getCoin_show());
                ((BaseActivity)mContext).startFragment(marketFragment2, MarketFragment2.class.getName());
                ZhugeUtil.getInstance().oneElementObject("行情" + viewHolder.mHeaderQuote.getText().toString(),
                        "点击", mList.get(position).getCoin_show());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * An empty or null change string is shown as "0%" in black; any other string goes through
     * parseDouble, so a non-numeric value throws NumberFormatException. A negative value shows as
     * given, in green: "-1.5" gives "-1.5%". A positive value turns red with the positive_number
     * string prefixed, so "2.3" gives that prefix plus "2.3%". Exactly zero, such as "0.00", is
     * shown in black.
     */
    public void setRate(TransactionPairViewHolder holder, RecommendDigiccy transactionPairBean) {
        String rateString = transactionPairBean.get_$24h_degree();
        double rate = 0.0;
        if (TextUtils.isEmpty(rateString)) {
            rateString = "0";
        } else {
            rate = Double.parseDouble(rateString);
        }

        holder.mQuoteChange.setText(rateString + "%");
        // The text set just above already covers negative and zero values; only the positive
        // branch rewrites it to add the prefix.
        if (rate < 0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else if (rate > 0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
            holder.mQuoteChange.setText(mContext.getResources().getString(R.string.positive_number) + rateString + "%");
        } else {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    class TransactionPairViewHolder extends RecyclerView.ViewHolder {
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

        public TransactionPairViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
