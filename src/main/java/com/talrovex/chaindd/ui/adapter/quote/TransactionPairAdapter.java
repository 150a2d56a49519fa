/*
 * Fills a RecyclerView ranking list with TransactionPair rows whose look depends on the type
 * string. onCreateViewHolder inflates item_transaction_pair, and the holder binds its fields
 * through Butter Knife. onBindViewHolder shows the header block only on the first row, styles the
 * rank cell by type and position, fills the change column either through setRate or with the
 * current volume, and then sets names and prices. mList and type are shared by binding and by the
 * click handler, and setData replaces both together. A click opens MarketFragment2 for the row's
 * coin_show through the hosting BaseActivity and records the click through ZhugeUtil.
 */
package com.talrovex.chaindd.ui.adapter.quote;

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
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionPairAdapter extends RecyclerView.Adapter {
    private List<TransactionPair> mList = new ArrayList<>();
    /**
     * Must be a BaseActivity, because the click handler casts it to start MarketFragment2.
     */
    private Context mContext;
    private int count = 0;
    /**
     * Selects the styling branch in onBindViewHolder: green, red, orange or recommend. Any other
     * value leaves the rank cell, header label and change column as the recycled holder last had
     * them.
     */
    private String type;

    public TransactionPairAdapter(Context context, List<TransactionPair> mList, String type) {
        this.mContext = context;
        this.mList = mList;
        this.type = type;
    }


    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the list by reference and does not notify the RecyclerView, so rows show the new list
     * and type only after the caller triggers a rebind.
     */
    public void setData(List<TransactionPair> list, String type) {
        this.mList = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the item root's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_pair, parent, false);
        return new TransactionPairViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TransactionPairViewHolder viewHolder = (TransactionPairViewHolder) holder;
        TransactionPair transactionPair = mList.get(position);
        // Only row 0 shows the header block, so the header label set below appears once, at the
        // top of the list.
        if (position == 0) {
            setHeaderVisible(viewHolder, true);
        } else {
            setHeaderVisible(viewHolder, false);
        }
        // Ranks are one-based, so position 0 shows 1.
        viewHolder.mSortNum.setText(String.valueOf(position + 1));
        // The green, red and orange branches give the top three rows a coloured cell with 10sp
        // white text and reset later rows to a transparent cell with 14sp grey text. Every
        // property is set in each case because holders are recycled across positions.
        if ("green".equals(type)) {
            viewHolder.mSortImg.setVisibility(View.GONE);
            viewHolder.mSortNum.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.market_green));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 1) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_green_num_two));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 2) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_green_num_three));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                viewHolder.mSortNum.setTextSize(14);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
            // Only the visible header on row 0 gets a label; hidden headers keep whatever text
            // they held before.
            if (viewHolder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                viewHolder.mHeaderQuote.setText("跌幅");
            }
            setRate(viewHolder, transactionPair);
        } else if ("red".equals(type)) {
            viewHolder.mSortImg.setVisibility(View.GONE);
            viewHolder.mSortNum.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.index_red));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 1) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_red_num_two));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 2) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_red_num_three));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                viewHolder.mSortNum.setTextSize(14);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
            if (viewHolder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                viewHolder.mHeaderQuote.setText("涨幅");
            }
            setRate(viewHolder, transactionPair);
        } else if ("orange".equals(type)) {
            viewHolder.mSortImg.setVisibility(View.GONE);
            viewHolder.mSortNum.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.chart_fill));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 1) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_orange_num_two));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (position == 2) {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, R.color.quote_orange_num_three));
                viewHolder.mSortNum.setTextSize(10);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
                viewHolder.mSortNum.setTextSize(14);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            }
            if (viewHolder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                viewHolder.mHeaderQuote.setText("成交量");
            }
            // The orange list shows the current volume as black text instead of a signed
            // percentage, so setRate is not used here.
            viewHolder.mQuoteChange.setText(transactionPair.getCurrent_vol());
            viewHolder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        } else if ("recommend".equals(type)) {
            // The top three rows swap the number for a rank image. INVISIBLE keeps the number
            // cell's space in the layout, while later rows remove the image with GONE.
            if (position == 0) {
                viewHolder.mSortImg.setVisibility(View.VISIBLE);
                viewHolder.mSortNum.setVisibility(View.INVISIBLE);
                viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_one);
            } else if (position == 1) {
                viewHolder.mSortImg.setVisibility(View.VISIBLE);
                viewHolder.mSortNum.setVisibility(View.INVISIBLE);
                viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_two);
            } else if (position == 2) {
                viewHolder.mSortImg.setVisibility(View.VISIBLE);
                viewHolder.mSortNum.setVisibility(View.INVISIBLE);
                viewHolder.mSortImg.setImageResource(R.drawable.quote_recommend_three);
            } else {
                // Later rows reset the number cell's size, colour and background, since a recycled
                // holder may carry top-three styling from another position.
                viewHolder.mSortImg.setVisibility(View.GONE);
                viewHolder.mSortNum.setVisibility(View.VISIBLE);
                viewHolder.mSortNum.setTextSize(14);
                viewHolder.mSortNum.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                viewHolder.mSortNum.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
            if (viewHolder.mHeaderQuote.getVisibility() == View.VISIBLE) {
                viewHolder.mHeaderQuote.setText("涨跌幅");
            }
            setRate(viewHolder, transactionPair);
        }

        // These fields are set for every type, including a type that matches no branch above.
        viewHolder.mCoinName.setText(transactionPair.getPair_name());
        viewHolder.mExchangeName.setText(transactionPair.getExch_name());
        viewHolder.mPriceCny.setText("¥" + transactionPair.getCnyprice());
        viewHolder.mPriceUsd.setText("$" + transactionPair.getUsdprice());
        // The handler reads mList at click time, using the position this row was bound with.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketFragment2 fragment = MarketFragment2.newInstance(mList.get(position).getCoin_show());
                ((BaseActivity) mContext).startFragment(fragment, MarketFragment2.class.getName());
                // The event name joins a fixed prefix with this holder's header text, which is
                // only assigned while the header is visible.
                ZhugeUtil.getInstance().oneElementObject("行情" + viewHolder.mHeaderQuote.getText().toString(), "点击", mList.get(position).getCoin_show());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mList == null ? 0 : mList.size();
    }

    // Shows the 24h change: green when falling, red with the positive-number prefix when rising, black when flat.
    public void setRate(TransactionPairViewHolder viewHolder, TransactionPair transactionPair) {
        // A null or empty degree is treated as 0 and shown as "0%". A non-numeric string makes
        // Double.parseDouble throw NumberFormatException. For example, "-2.5" shows "-2.5%", and
        // "3.1" shows the positive_number string followed by "3.1%".
        String str = transactionPair.getDegree_24h();
        double num = 0;
        if (TextUtils.isEmpty(str)) {
            str = "0";
            num = Double.parseDouble("0");
        } else {
            num = Double.parseDouble(str);
        }
        // The plain text is set first so that negative and zero values keep it; the positive
        // branch overwrites it with the prefixed form.
        viewHolder.mQuoteChange.setText(str + "%");
        if (num < 0) {
            viewHolder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else if (num > 0) {
            viewHolder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
            viewHolder.mQuoteChange.setText(mContext.getResources().getString(R.string.positive_number) + str + "%");
        } else {
            viewHolder.mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    /**
     * GONE, rather than INVISIBLE, removes the header's space, so rows after the first carry no
     * blank gap.
     */
    public void setHeaderVisible(TransactionPairViewHolder viewHolder, boolean isVisible) {
        if (isVisible) {
            viewHolder.mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the type given to the constructor or to the last setData call.
     */
    public String getType() {
        return type;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The fields are
     * package-visible because the binding class assigns them directly.
     */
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

        public TransactionPairViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class; a missing or
            // mistyped id fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
