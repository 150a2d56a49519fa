/*
 * Lists transaction pairs in the shared transaction-pair row, each with its degree_24h change, a
 * rank number, and yuan and dollar prices. onBindViewHolder parses the change once and uses its
 * sign three ways: for the text color, for the rank badge style and for the header label text.
 * isShowAll, which is public and also set through setShowAll, decides whether getItemCount caps
 * the list at five rows. Tapping a row posts a ChangePairEvent, opens MarketFragment2 in the
 * hosting activity and records the tap, so mContext must be a BaseActivity.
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

public class QuoteChangeAdapter extends RecyclerView.Adapter<QuoteChangeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference; a null
     * list gives a count of 0.
     */
    private List<TransactionPair> mList = new ArrayList<>();// 数据列表
    /**
     * Read only by getItemCount. A change takes effect the next time RecyclerView asks for the
     * count, such as after a notify call.
     */
    public boolean isShowAll = true;
    public QuoteChangeAdapter(Context context, List<TransactionPair> transactionPairList) {
        this.mContext = context;
        this.mList = transactionPairList;
    }

    public void setShowAll(boolean isShowAll){
        this.isShowAll = isShowAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_pair, parent, false);
        // 实例化viewholder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The header is hidden explicitly on every other row because holders are recycled, and one
        // that showed row 0 would otherwise keep the header.
        if (position == 0) {
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mHeaderLayout.setVisibility(View.GONE);
        }
        String quote;
        double rates;
        // Unlike the premium rate, this value carries no percent sign and is parsed whole, while
        // the displayed text keeps the original string. Example: "3.50" shows as the
        // positive_number prefix plus "3.50%" in index_red. Null or empty shows "0%" in black. A
        // non-numeric value makes parseDouble throw NumberFormatException.
        String degree_24h = mList.get(position).getDegree_24h();
        if (TextUtils.isEmpty(degree_24h)) {
            quote = "0";
            rates = 0.0;
        } else {
            quote = degree_24h;
            rates = Double.parseDouble(quote);
        }
        holder.mQuoteChange.setText(quote + "%");
        if (rates < 0.0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else if (rates > 0.0) {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
            holder.mQuoteChange.setText(mContext.getResources().getString(R.string.positive_number) + quote + "%");
        } else {
            holder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // The rank is one-based, so position 0 shows "1".
        holder.mSortNum.setText(String.valueOf(position + 1));
        // For a nonzero change, the top three positions get a filled badge with size-10 white
        // text. The badge uses market_green and the quote_green colors for a fall, and index_red
        // and the quote_red colors for a rise. Later ranks show a transparent size-14 text_gray
        // number. For example, position 1 with a rise gives "2" on quote_red_num_two. A zero
        // change always gets the plain style.
        if (rates < 0.0) {
            holder.mSortImg.setVisibility(View.GONE);
            holder.mSortNum.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.market_green));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 1) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_green_num_two));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 2) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_green_num_three));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                holder.mSortNum.setTextSize(14);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
            // The label text follows this row's sign and is written only when the label view
            // itself reports VISIBLE. The click handler later reads this text.
            if (holder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                holder.mHeaderQuote.setText("跌幅");
            }
        } else if (rates > 0.0) {
            holder.mSortImg.setVisibility(View.GONE);
            holder.mSortNum.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.index_red));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 1) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_red_num_two));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 2) {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_red_num_three));
                holder.mSortNum.setTextSize(10);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                holder.mSortNum.setTextSize(14);
                holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
            if (holder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                holder.mHeaderQuote.setText("涨幅");
            }
        } else {
            holder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            holder.mSortNum.setTextSize(14);
            holder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }
        holder.mCoinName.setText(mList.get(position).getPair_name());
        holder.mExchangeName.setText(mList.get(position).getExch_name());
        holder.mPriceCny.setText("¥" + mList.get(position).getCnyprice());
        holder.mPriceUsd.setText("$" + mList.get(position).getUsdprice());

        // Each bind replaces the old listener with a new one that captures this position and
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the fragment opens, so receivers see the chosen pair
                // first.
                ChangePairEvent changePairEvent = new ChangePairEvent(ChangePairEvent.CHOOSE_SELECTED_VIEW, mList.get(position));
                EventBus.getDefault().post(changePairEvent);

                // The cast on the next line throws ClassCastException if mContext is not a
                // BaseActivity; the fragment is tagged with its class name.
                MarketFragment2 marketFragment2 = MarketFragment2.newInstance(mList.get(position).getCoin_show());
                ((BaseActivity) (mContext)).startFragment(marketFragment2, MarketFragment2.class.getName());

                // The recorded name joins a fixed prefix with the header label's text at click
                // time, and the pair's coin_show value is passed alongside it.
                ZhugeUtil.getInstance().oneElementObject("行情" + holder.mHeaderQuote.getText().toString(), "点击", mList.get(position).getCoin_show());
            }
        });
    }

    @Override
    public int getItemCount() {
      // With isShowAll set, 8 items give 5 and 3 items give 3; without it, 8 items give 8. A null
      // list gives 0 either way.
      if(isShowAll){
          return mList != null ? mList.size() > 5 ? 5 : mList.size() : 0;
      }else {
          return mList != null ? mList.size() : 0;
      }

    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the fields through QuoteChangeAdapter$ViewHolder_ViewBinding
            // and throws if any id is missing from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
