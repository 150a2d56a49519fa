/*
 * Renders a ranked list of Market entries, one row per position in the list given to setList. Each
 * row shows the 1-based rank with a distinct badge for the first three places, the exchange name,
 * the CNY price with a yen sign, and the degree value as a percentage. The sign of degree picks
 * the arrow icon and text color: negative shows a down arrow in market_green, positive an up arrow
 * in market_red, and zero hides the arrow and uses black. Rows keep whatever order the list
 * already has.
 */
package com.talrovex.chaindd.adapter.quote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.Market;

import java.util.ArrayList;
import java.util.List;

public class QuoteSortAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<Market> mList = new ArrayList<>();

    public void setList(List<Market> list) {
        mList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context saved here is used later by onBindViewHolder to resolve colors.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quote_sort,
                                                          parent,
                                                          false);
        return new QuoteSortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuoteSortViewHolder viewHolder = ((QuoteSortViewHolder) holder);

        Market market = mList.get(position);
        viewHolder.mExchangeName.setText(market.getExch_name());
        viewHolder.mMarketPriceCny.setText("¥" + market.getLast_price_cny());
        // position is 0-based, so row 0 shows rank 1.
        viewHolder.mSortText.setText(String.valueOf(position + 1));
        double degree = market.getDegree();
        // Positions 0, 1 and 2 get their own badge; every later position shares
        // quote_sort_num_other.
        if (position == 0) {
            viewHolder.mSortIcon.setImageResource(R.drawable.quote_sort_num_one);
        } else if (position == 1) {
            viewHolder.mSortIcon.setImageResource(R.drawable.quote_sort_num_two);
        } else if (position == 2) {
            viewHolder.mSortIcon.setImageResource(R.drawable.quote_sort_num_three);
        } else {
            viewHolder.mSortIcon.setImageResource(R.drawable.quote_sort_num_other);
        }
        String changeNum ;
        // Each branch sets visibility, color and text, so a reused holder carries nothing over
        // from its previous row.
        if (degree < 0) {
            viewHolder.mDegreeIcon.setVisibility(View.VISIBLE);
            viewHolder.mDegreeIcon.setImageResource(R.drawable.market_down_icon_unselected);
            viewHolder.mDegreeNum.setTextColor(mContext.getResources().getColor(R.color.market_green));
            String stringChangeNum = String.valueOf(degree);
            // The minus sign is dropped from the text because the down arrow and color carry it:
            // degree -2.5 gives "-2.5", substring(1) gives "2.5", shown as 2.5%.
            changeNum = stringChangeNum.substring(1, stringChangeNum.length()) + "%";
        } else if (market.getDegree() > 0) {
            viewHolder.mDegreeIcon.setVisibility(View.VISIBLE);
            viewHolder.mDegreeIcon.setImageResource(R.drawable.market_up_icon_unselected);
            viewHolder.mDegreeNum.setTextColor(mContext.getResources().getColor(R.color.market_red));
            changeNum = degree + "%";
        } else {
            // For zero the arrow is INVISIBLE rather than GONE, so it still takes its space in the
            // row.
            viewHolder.mDegreeIcon.setVisibility(View.INVISIBLE);
            viewHolder.mDegreeNum.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            changeNum = degree + "%";
        }
        viewHolder.mDegreeNum.setText(changeNum);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class QuoteSortViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_sort_icon)
        ImageView mSortIcon;

        @BindView(R.id.id_exchange_name)
        TextView mExchangeName;

        @BindView(R.id.id_market_ex_price)
        TextView mMarketPriceCny;

        @BindView(R.id.id_degree_num)
        TextView mDegreeNum;

        @BindView(R.id.id_degree_icon)
        ImageView mDegreeIcon;

        @BindView(R.id.id_sort_text)
        TextView mSortText;

        public QuoteSortViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
