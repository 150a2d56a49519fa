/*
 * Shows a list of Market quotes, one row per market, drawing the row at mSelectedPosition on an
 * orange background with white text. onCreateViewHolder stores the parent's Context in mContext
 * before it builds each holder, and both the holder constructor and onBindViewHolder read that
 * field. Each holder sizes its columns once, from the measured width of its header labels and the
 * screen width, and gives each header and its value the same LayoutParams so they line up. Tapping
 * a row posts an UpdataMarketEvent with that row's position on the default EventBus.
 */
package com.talrovex.chaindd.adapter.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.event.UpdataMarketEvent;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExchangeDataAdapter extends RecyclerView.Adapter{
    /**
     * Set in onCreateViewHolder. It stays null until the first holder is created, so the holder
     * constructor and onBindViewHolder depend on that order.
     */
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until a caller sets another position.
     */
    private int mSelectedPosition;
    private List<Market> mList = new ArrayList<>();



    /**
     * Only replaces the reference and triggers no redraw, so the caller must notify the adapter. A
     * null list would fail in getItemCount.
     */
    public void setList(List<Market> list) {
        mList = list;
    }

    /**
     * Also stores the value only. Rows already drawn keep their old colors until they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_data, parent, false);
        return new ExchangeDataHeaderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ExchangeDataHeaderViewHolder viewHolder = (ExchangeDataHeaderViewHolder) holder;
        final Market market = mList.get(position);
        // Every color is set in both branches because recycled holders keep whatever colors their
        // previous row left behind.
        if (position == mSelectedPosition){
            viewHolder.mCurrentPriceA.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mCurrentPriceC.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mDealCount.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mPriceHigh.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mPriceLow.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mDataLayout.setBackgroundColor(mContext.getResources().getColor(R.color.text_orange));
        }else {
            viewHolder.mCurrentPriceA.setTextColor(mContext.getResources().getColor(R.color.text_black_light));
            viewHolder.mCurrentPriceC.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.mDealCount.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.mPriceHigh.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.mPriceLow.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.mDataLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        viewHolder.mCurrentPriceC.setText("¥" + market.getLast_price_cny());
        viewHolder.mCurrentPriceA.setText("$" + market.getLast_price());
        final double degree = market.getDegree();
        // The sign of degree picks the icon and color. Negative gives the down icon with green
        // text, positive gives the up icon with red text, and selected rows use the selected icon
        // with white text.
        if (degree < 0.0) {
            viewHolder.mChageIcon.setVisibility(View.VISIBLE);
            if (position == mSelectedPosition){
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mChageIcon.setImageResource(R.drawable.market_down_icon_selected);
            }else {
                viewHolder.mChageIcon.setImageResource(R.drawable.market_down_icon_unselected);
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.market_green));
            }
        }else if (market.getDegree() > 0.0){
            viewHolder.mChageIcon.setVisibility(View.VISIBLE);
            if (position == mSelectedPosition){
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mChageIcon.setImageResource(R.drawable.market_up_icon_selected);
            }else {
                viewHolder.mChageIcon.setImageResource(R.drawable.market_up_icon_unselected);
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.market_red));
            }
        }else {
            viewHolder.mChageIcon.setVisibility(View.INVISIBLE);
            if (position == mSelectedPosition){
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                viewHolder.mChangeNum.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
        // The raw double is printed unformatted. For example, a degree of -2.5 shows as "-2.5%".
        viewHolder.mChangeNum.setText(String.valueOf(degree)+"%");
        viewHolder.mDealCount.setText(NumberUtil.getDealNumber(market.getCurrent_vol()));
        viewHolder.mPriceHigh.setText("¥" + market.getHigh_price_cny());
        viewHolder.mPriceLow.setText("¥" + market.getLow_price_cny());
        // A new listener is set on every bind, so a recycled row posts the position captured at
        // its latest bind rather than a stale one.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new UpdataMarketEvent(position));
            }
        });
        // Only the last row hides its divider. The else branch restores it, because a recycled
        // holder may have hidden it earlier.
        if (position == mList.size() - 1){
            viewHolder.mLine.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.mLine.setVisibility(View.VISIBLE);
            viewHolder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.product_background));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The class is non-static so its constructor can read the adapter's mContext.
     */
    public class ExchangeDataHeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.id_current_price_header)
        TextView mCurrentPriceHeader;
        @BindView(R.id.id_price_layout)
        LinearLayout mPriceLayout;
        @BindView(R.id.id_degree_layout_header)
        RelativeLayout mDegreeLayoutHeader;
        @BindView(R.id.id_degree_layout)
        LinearLayout mDegreeLayout;
        @BindView(R.id.id_high_price_header)
        TextView mHighPriceHeader;
        @BindView(R.id.price_high)
        TextView mPriceHigh;
        @BindView(R.id.id_deal_count_header)
        TextView mDealCountHeader;
        @BindView(R.id.deal_count)
        TextView mDealCount;
        @BindView(R.id.id_low_price_header)
        TextView mLowPriceHeader;
        @BindView(R.id.price_low)
        TextView mPriceLow;
        @BindView(R.id.id_degree_header)
        TextView mDegreeHeader;
        @BindView(R.id.id_degree_icon_header)
        ImageView mDegreeIconHerder;
        @BindView(R.id.last_price_cny)
        TextView mCurrentPriceC;
        @BindView(R.id.last_price_a)
        TextView mCurrentPriceA;
        @BindView(R.id.change_icon)
        ImageView mChageIcon;
        @BindView(R.id.change_num)
        TextView mChangeNum;
        @BindView(R.id.id_data_layout)
        RelativeLayout mDataLayout;
        @BindView(R.id.id_line)
        View mLine;
        public ExchangeDataHeaderViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields are null until this call, so it must come before the width
            // calculations below.
            ButterKnife.bind(this,itemView);
            int screenWidth = ScreenSizeUtil.getScreenWidth(mContext);

            //计算涨跌幅的布局
            TextPaint paint = mDegreeHeader.getPaint();
            // Measures the header text's pixel width with the header's own paint, so the column
            // fits its label in the current font size.
            int width = (int) Layout.getDesiredWidth(mDegreeHeader.getText().toString(), 0,
                    mDegreeHeader.getText().length(), paint);
            // The degree column is the label width plus Dp2Px(113). The header and the data row
            // share one LayoutParams object, so both get the same width.
            int degreeWidth = width + ScreenSizeUtil.Dp2Px(mContext,113);
            LinearLayout.LayoutParams degreeParams = new LinearLayout.LayoutParams(degreeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mDegreeLayoutHeader.setLayoutParams(degreeParams);
            mDegreeLayoutHeader.setPadding(0,0,ScreenSizeUtil.Dp2Px(mContext,15),0);
            mDegreeLayout.setLayoutParams(degreeParams);
            mDegreeLayout.setPadding(0,0,ScreenSizeUtil.Dp2Px(mContext,33),0);

            //计算最新价的布局
            int currentPriceWidth = screenWidth - degreeWidth - ScreenSizeUtil.Dp2Px(mContext,130);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mCurrentPriceHeader.setLayoutParams(params);
            mPriceLayout.setLayoutParams(params);

            //计算成交量的布局
            TextPaint paintDealCount = mDealCountHeader.getPaint();
            int widthDealCount = (int) Layout.getDesiredWidth(mDealCountHeader.getText().toString(), 0,
                    mDealCountHeader.getText().length(), paintDealCount);
            // The deal-count, high-price and low-price columns follow the same pattern: the
            // measured label width plus a fixed Dp2Px margin (50, 80 and 95).
            int dealCountWidth = widthDealCount + ScreenSizeUtil.Dp2Px(mContext,50);
            LinearLayout.LayoutParams paramsDealCount = new LinearLayout.LayoutParams(dealCountWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mDealCountHeader.setLayoutParams(paramsDealCount);
            mDealCount.setLayoutParams(paramsDealCount);

            //计算最高价的布局
            TextPaint highPricePaint = mHighPriceHeader.getPaint();
            int widthHighPrice = (int) Layout.getDesiredWidth(mHighPriceHeader.getText().toString(), 0,
                    mHighPriceHeader.getText().length(), highPricePaint);
            int highPriceWidth = widthHighPrice + ScreenSizeUtil.Dp2Px(mContext,80);
            LinearLayout.LayoutParams paramsHighPrice = new LinearLayout.LayoutParams(highPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mHighPriceHeader.setLayoutParams(paramsHighPrice);
            mPriceHigh.setLayoutParams(paramsHighPrice);

            //计算最低价的布局
            TextPaint lowPricePaint = mLowPriceHeader.getPaint();
            int widthLowPrice = (int) Layout.getDesiredWidth(mLowPriceHeader.getText().toString(), 0,
                    mLowPriceHeader.getText().length(), lowPricePaint);
            int lowPriceWidth = widthLowPrice + ScreenSizeUtil.Dp2Px(mContext,95);
            LinearLayout.LayoutParams paramsLowPrice = new LinearLayout.LayoutParams(lowPriceWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mLowPriceHeader.setLayoutParams(paramsLowPrice);
            // Padding is applied to each view separately, because LayoutParams does not carry
            // padding; both views get it so their text stays aligned.
            mLowPriceHeader.setPadding(0,0,ScreenSizeUtil.Dp2Px(mContext,15),0);
            mPriceLow.setLayoutParams(paramsLowPrice);
            mPriceLow.setPadding(0,0,ScreenSizeUtil.Dp2Px(mContext,15),0);

        }
    }
}
