/*
 * Fills up to three rows of Premium.OTCBean data into the shared transaction-pair row layout.
 * onCreateViewHolder inflates the row and stores the parent's context, which onBindViewHolder
 * later uses for colors and strings, so binding relies on a holder having been created first. Each
 * bind hides the columns this list does not use and shows the header only on the first row. It
 * then prints the coin, a yuan price and the premium rate colored by its sign. The list is kept by
 * reference, so the caller's changes appear on the next bind or count.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Premium;

import java.util.List;

public class PremiumAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Premium.OTCBean> mList;
    private static final int MAX = 3;

    public PremiumAdapter(List<Premium.OTCBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here because the adapter has no context of its own; onBindViewHolder reads it, and
        // each call overwrites it with the current parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_pair, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The raw adapter type passes the base holder class, so the holder is checked and cast;
        // onCreateViewHolder only returns ViewHolder.
        if (holder instanceof ViewHolder) {
            // Holders are recycled, so the header must be hidden explicitly on other rows, or a
            // view that once showed row 0 would keep its header.
            if (position == 0) {
                ((ViewHolder) holder).headerLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).headerTextPrice.setText("场外价格");
                ((ViewHolder) holder).outerHeaderQuote.setText("溢价率");
            } else {
                ((ViewHolder) holder).headerLayout.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).priceUsd.setVisibility(View.GONE);
            ((ViewHolder) holder).sortNum.setVisibility(View.GONE);
            ((ViewHolder) holder).sortNum2.setVisibility(View.GONE);
            ((ViewHolder) holder).exchangeName.setVisibility(View.GONE);

            ((ViewHolder) holder).coinName.setText(mList.get(position).getCoin());
            ((ViewHolder) holder).priceCny.setText("¥" + mList.get(position).getOtc_price());

            double rates;
            // Example: "2.35%" loses its last character, parses to 2.35, and shows as the
            // positive_number prefix plus "2.35%" in index_red. "-1.2%" gives -1.2 in
            // market_green. Null or empty gives 0.0, shown as "0.0%" in black. If the text before
            // the last character is not a number, as with "%" alone, parseDouble throws
            // NumberFormatException.
            String premium_rate = mList.get(position).getPremium_rate();
            if (TextUtils.isEmpty(premium_rate)) {
                rates = 0.0;
            } else {
                // drop the trailing "%" before parsing
                rates = Double.parseDouble(premium_rate.substring(0, premium_rate.length() - 1));
            }

            ((ViewHolder) holder).quoteChange.setText(rates + "%");
            if (rates < 0.0) {
                ((ViewHolder) holder).quoteChange.setTextColor(ContextCompat.getColor(context, R.color.market_green));
            } else if (rates > 0.0) {
                ((ViewHolder) holder).quoteChange.setTextColor(ContextCompat.getColor(context, R.color.index_red));
                ((ViewHolder) holder).quoteChange.setText(context.getResources().getString(R.string.positive_number) + rates + "%");
            } else {
                ((ViewHolder) holder).quoteChange.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise the size is capped at MAX, so 7 items give 3 and 2 items
        // give 2.
        return mList == null ? 0 : mList.size() >= MAX ? MAX : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text_coin)
        TextView headerTextCoin;
        @BindView(R.id.header_text_price)
        TextView headerTextPrice;
        @BindView(R.id.outer_header_quote)
        TextView outerHeaderQuote;
        @BindView(R.id.header_layout)
        RelativeLayout headerLayout;
        @BindView(R.id.header_market_name)
        TextView headerMarketName;
        @BindView(R.id.header_price)
        TextView headerPrice;
        @BindView(R.id.header_quote)
        TextView headerQuote;
        @BindView(R.id.sort_num)
        TextView sortNum;
        @BindView(R.id.sort_num2)
        TextView sortNum2;
        @BindView(R.id.sort_img)
        ImageView sortImg;
        @BindView(R.id.coin_name)
        TextView coinName;
        @BindView(R.id.exchange_name)
        TextView exchangeName;
        @BindView(R.id.price_Cny)
        TextView priceCny;
        @BindView(R.id.price_Usd)
        TextView priceUsd;
        @BindView(R.id.quote_change)
        TextView quoteChange;
        @BindView(R.id.data_layout)
        RelativeLayout dataLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // PremiumAdapter$ViewHolder_ViewBinding and throws if any of the ids is missing from
            // item_transaction_pair.
            ButterKnife.bind(this, itemView);
        }
    }

}
