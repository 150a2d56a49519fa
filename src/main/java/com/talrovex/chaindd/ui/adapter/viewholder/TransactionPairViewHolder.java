/*
 * Shows one trading-pair row: the pair and exchange names, the yuan and dollar prices, the
 * exchange logo, and the 24-hour change colored by its sign. setData fills the row, while
 * setHeaderLayoutVisible and setItemSelected separately toggle the header block and the data
 * background. Each method sets both states of what it touches, so reused holders never show
 * another row's look.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.network.glide.GlideUtil;

/**
 * 交易对 item view
 */

public class TransactionPairViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.price_Cny)
    TextView mPriceCny; // cny 单位的价格
    @BindView(R.id.price_Usd)
    TextView mPriceUsd; // 美元价格
    @BindView(R.id.quote_change)
    TextView mQuoteChange; // 24 小时价格变化
    @BindView(R.id.coin_name)
    TextView mCoinName; // 货币名字
    @BindView(R.id.sort_img)
    ImageView mSortImg; // 市场 logo
    @BindView(R.id.exchange_name)
    TextView mExchangeName; // 市场名
    @BindView(R.id.header_layout)
    RelativeLayout mHeaderLayout;
    @BindView(R.id.outer_header_quote)
    TextView mHeaderQuote;
    @BindView(R.id.data_layout)
    RelativeLayout mDataLayout;

    private Context mContext;

    public TransactionPairViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void setData(TransactionPair transactionPair) {
        mCoinName.setText(transactionPair.getPair_name());
        mExchangeName.setText(transactionPair.getExch_name());

        // Prices are concatenated as returned, with the ¥ and $ prefixes added here.
        mPriceCny.setText("¥"+transactionPair.getCnyprice());
        mPriceUsd.setText("$"+transactionPair.getUsdprice());

        // A null or empty logo clears the image, so a reused row does not keep the previous
        // exchange's logo.
        if (!TextUtils.isEmpty(transactionPair.getExch_logo())) {
            GlideUtil.loadPic(mContext, transactionPair.getExch_logo(), mSortImg);
        } else {
            mSortImg.setImageDrawable(null);
        }


        String degree_24h = transactionPair.getDegree_24h();
        double value;

        // A null or empty change is treated as 0, giving the text 0% in black.
        if (TextUtils.isEmpty(degree_24h)) {
            value = 0;
            degree_24h = "0";
        } else {
            // Any other value must parse as a double, or NumberFormatException escapes setData;
            // for example, "-2.35" parses to -2.35.
            value = Double.parseDouble(degree_24h);
        }

        // The default text is the raw value plus %, such as -2.35%, which negatives keep in green.
        // Only the positive branch replaces it.
        mQuoteChange.setText(degree_24h + "%");
        // 涨跌幅度
        if (value < 0) {
            // -号不用加
            mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
        } else if (value > 0) {
            // For "1.2" the text becomes the positive_number string resource followed by 1.2%, in
            // index_red.
            mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
            degree_24h = mContext.getResources().getString(R.string.positive_number) + degree_24h + "%";
            mQuoteChange.setText(degree_24h);
        } else {
            mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
    }

    public void setHeaderLayoutVisible(boolean show) {
        if (show) {
            mHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the background of mDataLayout changes; the header block is left as it is.
     */
    public void setItemSelected(boolean isSelected) {
        if (isSelected) {
            mDataLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.product_background));
        } else {
            mDataLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
