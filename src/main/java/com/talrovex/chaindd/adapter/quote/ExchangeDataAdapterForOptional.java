/*
 * Binds a list of Market rows into a RecyclerView, each row showing the last price with ¥ and $
 * prefixes, the percent change with a colored arrow, the volume and the ¥ high and low.
 * onCreateViewHolder stores the parent's Context in mContext before building the holder, because
 * both the holder constructor and onBindViewHolder read it. Each holder sizes its columns once,
 * when it is created, from the measured width of its label texts and the screen width. During
 * binding, a touch listener records where the finger is, and a long-press listener opens a
 * BtOptionalPopupWindow near that point for the row's Market.
 */
package com.talrovex.chaindd.adapter.quote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtOptionalPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDataAdapterForOptional extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before setList; setList keeps the caller's list by
     * reference, so counts and binding read that list directly.
     */
    private List<Market> mList= new ArrayList<>();
    private Context mContext;

    public void setList(List<Market> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Must run before the holder is built, because the holder's constructor uses mContext for
        // the screen width and dp conversions.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_data, parent, false);
        return new ExchangeDataHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ExchangeDataHeaderViewHolder viewHolder = (ExchangeDataHeaderViewHolder)holder;
        Market market = mList.get(position);
        viewHolder.mCurrentPriceC.setText("¥" + market.getLast_price_cny());
        viewHolder.mCurrentPriceA.setText("$" + market.getLast_price());


        // A zero change hides the arrow but keeps its space with INVISIBLE. Each case sets the text
        // color, so a recycled row never keeps the old one.
        double degree = market.getDegree();
        // For example, a degree of -1.5 shows the down arrow with green text, while 2.0 shows the
        // up arrow with red text.
        if (degree < 0) {
            viewHolder.mChageIcon.setVisibility(View.VISIBLE);
            viewHolder.mChageIcon.setImageResource(R.drawable.market_down_icon_unselected);
            viewHolder.mChangeNum.setTextColor(ContextCompat.getColor(mContext,R.color.market_green));
        } else if (market.getDegree() > 0) {
            viewHolder.mChageIcon.setVisibility(View.VISIBLE);
            viewHolder.mChageIcon.setImageResource(R.drawable.market_up_icon_unselected);
            viewHolder.mChangeNum.setTextColor(ContextCompat.getColor(mContext,R.color.market_red));
        } else {
            viewHolder.mChageIcon.setVisibility(View.INVISIBLE);

            viewHolder.mChangeNum.setTextColor(ContextCompat.getColor(mContext,R.color.black));

        }
        // The value goes through String.valueOf with no rounding, so 2.5 becomes "2.5%" and -0.75
        // becomes "-0.75%".
        viewHolder.mChangeNum.setText(String.valueOf(degree) + "%");
        viewHolder.mDealCount.setText(NumberUtil.getDealNumber(market.getCurrent_vol()));
        viewHolder.mPriceHigh.setText("¥" + market.getHigh_price_cny());
        viewHolder.mPriceLow.setText("¥" + market.getLow_price_cny());
        // One-element arrays let both anonymous listeners below share and update the last touch
        // point, since captured locals must be effectively final; each bind creates a fresh pair
        // for its row.
        final int[] x = new int[1];
        final int[] y = new int[1];
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                x[0] = (int) motionEvent.getRawX();
                y[0] = (int) motionEvent.getRawY();
                // Returning false leaves the event unconsumed, so the view can still detect the
                // long press.
                return false;
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                BtOptionalPopupWindow popupWindow = new BtOptionalPopupWindow(mContext, mList.get(position));
                // The popup's top-left corner is placed 50dp left of and 36dp above the last raw
                // touch point; e.g. a touch at (600, 900), with 50dp converting to 150px and 36dp
                // to 108px, gives (450, 792).
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x[0] - ScreenSizeUtil.Dp2Px(mContext, 50),
                        y[0] - ScreenSizeUtil.Dp2Px(mContext, 36));
                return false;
            }
        });

        //隐藏分割线
        if (position == mList.size() -1) {
            viewHolder.mLine.setVisibility(View.INVISIBLE);
        } else {
            // The divider is made visible again on every other row because a recycled view may
            // have been the last row before.
            viewHolder.mLine.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds both the header labels and the data views of one row; its constructor gives each
     * header and its matching data view the same LayoutParams object, so the two share one width
     * and line up.
     */
    public class ExchangeDataHeaderViewHolder extends RecyclerView.ViewHolder {

        //header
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

        //footer
        @BindView(R.id.last_price_cny)
        TextView mCurrentPriceC;
        @BindView(R.id.last_price_a)
        TextView mCurrentPriceA;
        @BindView(R.id.change_icon)
        ImageView mChageIcon;
        @BindView(R.id.change_num)
        TextView mChangeNum;

        //line
        @BindView(R.id.id_line)
        View mLine;


        public ExchangeDataHeaderViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the width code below reads the header views that this call
            // fills in.
            ButterKnife.bind(this, itemView);

            //获取屏幕宽度
            int screenWidth = ScreenSizeUtil.getScreenWidth(mContext);

            //动态配置"涨跌幅"
            TextPaint paint = mDegreeHeader.getPaint();
            // Measures the change header's text with its own paint, so the column grows with the
            // label's length.
            int desiredWidth = (int)Layout.getDesiredWidth(mDegreeHeader.getText().toString(), 0,
                    mDegreeHeader.getText().length(), paint);
            // E.g. a 120px label with 113dp converting to 339px gives a change column of 459px for
            // both the header and the data layout.
            int degreeWidth = desiredWidth + ScreenSizeUtil.Dp2Px(mContext, 113);
            LinearLayout.LayoutParams degreeParams = new LinearLayout.LayoutParams(degreeWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mDegreeLayoutHeader.setLayoutParams(degreeParams);
            mDegreeLayoutHeader.setPadding(0, 0, ScreenSizeUtil.Dp2Px(mContext, 15), 0);
            mDegreeLayout.setLayoutParams(degreeParams);
            mDegreeLayout.setPadding(0, 0, ScreenSizeUtil.Dp2Px(mContext, 33), 0);

            //动态配置现价
            int currentPriceWidth = (screenWidth - degreeWidth) - ScreenSizeUtil.Dp2Px(mContext, 130);
            // The price column takes what is left after the change column and 130dp: a 1080px
            // screen with degreeWidth 459 and 130dp as 390px leaves 231px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentPriceWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mCurrentPriceHeader.setLayoutParams(params);
            mPriceLayout.setLayoutParams(params);

            //动态配置成交量
            TextPaint paintDealCount = mDealCountHeader.getPaint();
            int widthDealCount = (int)Layout.getDesiredWidth(mDealCountHeader.getText().toString(), 0,
                    mDealCountHeader.getText().length(), paintDealCount);
            // Volume column: label width plus 50dp, shared by header and value.
            int udpateDealCount = widthDealCount + ScreenSizeUtil.Dp2Px(mContext, 50);
            LinearLayout.LayoutParams paramsDealCount = new LinearLayout.LayoutParams(udpateDealCount, ViewGroup.LayoutParams.MATCH_PARENT);
            mDealCountHeader.setLayoutParams(paramsDealCount);
            mDealCount.setLayoutParams(paramsDealCount);

            //动态配置最高价
            TextPaint paintHigh = mHighPriceHeader.getPaint();
            int width = (int)Layout.getDesiredWidth(mHighPriceHeader.getText().toString(), 0,
                    mHighPriceHeader.getText().length(), paintHigh);
            // High price column: label width plus 80dp.
            int updateWidth = width + ScreenSizeUtil.Dp2Px(mContext, 80);
            LinearLayout.LayoutParams paramsHigh = new LinearLayout.LayoutParams(updateWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mHighPriceHeader.setLayoutParams(paramsHigh);
            mPriceHigh.setLayoutParams(paramsHigh);

            //动态配置最低价
            TextPaint paintLow = mLowPriceHeader.getPaint();
            int widthLow = (int)Layout.getDesiredWidth(mLowPriceHeader.getText().toString(), 0,
                    mLowPriceHeader.getText().length(), paintLow);
            // Low price column: label width plus 95dp, and both header and value also get 15dp of
            // right padding inside that width.
            int updateWidthLow = widthLow + ScreenSizeUtil.Dp2Px(mContext, 95);
            LinearLayout.LayoutParams paramsLow = new LinearLayout.LayoutParams(updateWidthLow, ViewGroup.LayoutParams.MATCH_PARENT);
            mLowPriceHeader.setLayoutParams(paramsLow);
            mLowPriceHeader.setPadding(0, 0, ScreenSizeUtil.Dp2Px(mContext, 15), 0);
            mPriceLow.setLayoutParams(paramsLow);
            mPriceLow.setPadding(0, 0, ScreenSizeUtil.Dp2Px(mContext, 15), 0);
        }
    }
}
