/*
 * Feeds a RecyclerView whose list mixes one price-trend list, drawn as a line chart, with
 * trading-pair rows, and adds a bottom text row after the last element. getItemViewType picks the
 * row kind from each element's runtime type and position, and onBindViewHolder casts the holder
 * and element to match. Tapping or long-pressing a pair fetches that pair's trend through
 * QuotesService, puts it at index 0, marks the row selected and calls the registered
 * UpdateFragmentViewListener. A long press also opens a popup near the finger. setChartView fits
 * the chart's Y axis to the data and then plots it.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.adapter.viewholder.TransactionPairViewHolder;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtOptionalPopupWindow2;
import com.talrovex.chaindd.widget.ChartMakerView;
import com.talrovex.chaindd.widget.MarketChartValueFomatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuoteMarketAdapter extends RecyclerView.Adapter {
    /**
     * Elements that are a List are treated as trend data for the chart row, and every other
     * element is cast to TransactionPair, so nothing else may be stored here.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Set from the parent in onCreateViewHolder and read by the chart setup and the popup, so it
     * is null until the first holder is created.
     */
    private Context mContext;
    /**
     * Adapter position of the highlighted pair row; -1 means none, and then bind leaves each row's
     * selection look untouched.
     */
    private int mSelectedPosition = -1;
    private UpdateFragmentViewListener mListener;
    private final int TYPE_CHART = 0;
    private final int TYPE_MARKET = 1;
    private final int TYPE_BTMTEXT = 2;

    /**
     * Keeps the caller's list reference, so the caller and the click handlers below change the
     * same list.
     */
    public QuoteMarketAdapter(List<Object> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before ViewHolderChart is built, because its constructor runs initChartView,
        // which converts dp values with this context.
        mContext = parent.getContext();
        if (viewType == TYPE_CHART) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_quote_market_chart, parent, false);
            return new ViewHolderChart(view);
        }
        if (viewType == TYPE_BTMTEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qoute_btmtext, parent, false);
            return new BtmTextViewHolder(view);
        }
        // Every other type, that is TYPE_MARKET, gets the pair row layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transaction_pair_with_logo2, parent, false);

        return new TransactionPairViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_CHART) {
            ViewHolderChart holderChart = (ViewHolderChart) holder;
            List<Trend> data = (List<Trend>) mList.get(position);
            // An empty trend list skips setChartView, so the chart keeps whatever data it had
            // before.
            if (!data.isEmpty())
                setChartView(data, holderChart.chart);
        } else if (getItemViewType(position) == TYPE_MARKET) {
            TransactionPairViewHolder pairHolder = (TransactionPairViewHolder) holder;
            final TransactionPair pair = (TransactionPair) mList.get(position);
            pairHolder.setData(pair);
            // The column header shows on the first pair of a run, at position 0 or where the
            // previous element is not a pair: with the chart list at index 0, the header appears
            // on position 1 only.
            if (position == 0) {
                pairHolder.setHeaderLayoutVisible(true);
            } else {
                Object last = mList.get(position - 1);
                if (last instanceof TransactionPair) {
                    pairHolder.setHeaderLayoutVisible(false);
                } else {
                    pairHolder.setHeaderLayoutVisible(true);
                }
            }
            if (mSelectedPosition != -1) {
                if (position == mSelectedPosition) {
                    pairHolder.setItemSelected(true);
                } else {
                    pairHolder.setItemSelected(false);
                }
            }
            pairHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The response handler overwrites index 0 with the fetched trends, refreshes
                    // all rows, stores this row's position as selected and then passes the pair to
                    // the listener.
                    Api.createRX(QuotesService.class).getPairList(pair.getExch_key(), pair.getPair_key())
                            .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                                @Override
                                public void onNext(ResultList<Trend> trendResultList) {
                                    List<Trend> trends = trendResultList.getResultData();
                                    mList.remove(0);
                                    mList.add(0, trends);
                                    notifyDataSetChanged();
                                    mSelectedPosition = position;
                                    if (mListener != null) {
                                        mListener.updateView(pair);
                                    }
                                }
                            });
                }
            });
            // One-element arrays let the touch listener store the latest raw screen coordinates in
            // final locals that the long-click handler later reads.
            final int[] x = new int[1];
            final int[] y = new int[1];
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    x[0] = (int) event.getRawX();
                    y[0] = (int) event.getRawY();
                    // Returning false leaves the event unconsumed, so the view still detects
                    // clicks and long clicks.
                    return false;
                }
            });
            pairHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Runs the same fetch and update as a tap, but the popup below is built at
                    // once, without waiting for the response.
                    Api.createRX(QuotesService.class).getPairList(pair.getExch_key(), pair.getPair_key())
                            .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                                @Override
                                public void onNext(ResultList<Trend> trendResultList) {
                                    List<Trend> trends = trendResultList.getResultData();
                                    mList.remove(0);
                                    mList.add(0, trends);
                                    notifyDataSetChanged();
                                    mSelectedPosition = position;
                                    if (mListener != null) {
                                        mListener.updateView(pair);
                                    }
                                }
                            });
                    BtOptionalPopupWindow2 optionalPopupWindow = new BtOptionalPopupWindow2(mContext, pair, QuoteMarketAdapter.this, mSelectedPosition);
                    // The popup is placed 50dp left of and 36dp above the touch point.
                    optionalPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x[0] - ScreenSizeUtil.Dp2Px(mContext, 50), y[0] - ScreenSizeUtil.Dp2Px(mContext, 36));
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setUpdateViewListener(UpdateFragmentViewListener listener) {
        mListener = listener;
    }

    /**
     * Holder for the chart row; the chart is configured once here, and later binds only replace
     * its data.
     */
    class ViewHolderChart extends RecyclerView.ViewHolder {

        @BindView(R.id.id_chart)
        LineChart chart;

        public ViewHolderChart(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initChartView(chart);

        }
    }

    private void initChartView(final LineChart mChart) {
        // The cast requires the chart's parent in the item layout to be a LinearLayout, otherwise
        // it throws ClassCastException; the margins and 150dp height are converted to pixels for
        // the current density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChart.getLayoutParams();
        params.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 5);
        params.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
        params.height = ScreenSizeUtil.Dp2Px(mContext, 150);
        mChart.setLayoutParams(params);
        //设置可拖动
        mChart.setDragEnabled(true);
        //设置点击高亮
        mChart.setHighlightPerTapEnabled(true);
        //设置双击不可放大
        mChart.setDoubleTapToZoomEnabled(false);
        //设置不可放大缩小
        mChart.setScaleEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        //初始化markview
        final ChartMakerView makerView = new ChartMakerView(mContext, R.layout.view_chart_markview);
        // The marker is attached to the chart and refreshed with each selected entry by the
        // listener below.
        makerView.setChartView(mChart);
        mChart.setMarker(makerView);
        mChart.invalidate();
        //给图表添加值选择监听事件
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                makerView.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        //图表的手势事件监听接口
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Clearing the highlight when a gesture ends removes the highlight line and marker
                // once the finger is lifted.
                mChart.highlightValues(null);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        XAxis xAxis = mChart.getXAxis();
        //是否展示x轴
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_light));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        //设置x轴首尾两端是否被裁剪
        xAxis.setAvoidFirstLastClipping(true);
        // Forces exactly seven evenly spaced labels along the X axis.
        xAxis.setLabelCount(7, true);
        YAxis axisLeft = mChart.getAxisLeft();
        YAxis axisRight = mChart.getAxisRight();
        // Both Y axes are hidden, but setChartView still uses the left axis to set the visible
        // value range.
        axisRight.setEnabled(false);
        axisLeft.setEnabled(false);
    }

    /**
     * Plots the trend prices as one filled orange line, using each Trend's list index as its X
     * value, after fitting the left axis to the data.
     */
    public void setChartView(List<Trend> list, LineChart chart) {
        float maxValue = 0;
        float minValue = 0;
        List<Trend> items = list;
        for (int i = 0; i < items.size(); i++) {
            //取y轴最大最小数据
            float value = (float) (items.get(i).getPrice() / 1);
            // The first price sets the starting minimum, while the maximum starts at 0 and only
            // rises above it.
            if (i == 0 || value < minValue) {
                minValue = value;
            }
            if (value > maxValue) {
                maxValue = value;
            }
        }
        // Pads the range by 5% below the minimum and above the maximum, rounded half-up to two
        // decimals: prices from 100 to 200 give an axis from 95.00 to 210.00.
        BigDecimal b = new BigDecimal(minValue * (double) 0.95f);
        BigDecimal t = new BigDecimal(maxValue * (double) 1.05f);
        BigDecimal minY = b.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal maxY = t.setScale(2, BigDecimal.ROUND_HALF_UP);
        float Ymin = minY.floatValue();
        float Ymax = maxY.floatValue();
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(Ymin);
        axisLeft.setAxisMaximum(Ymax);
        axisLeft.setStartAtZero(false);
        // The formatter gets the same list, whose indices match the X values built below.
        chart.getXAxis().setValueFormatter(new MarketChartValueFomatter(list));
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int z = 0; z < items.size(); z++) {
            Trend trend = items.get(z);
            values.add(new Entry(z, (float) trend.getPrice() / 1));
        }
        LineDataSet dataSet;
        dataSet = new LineDataSet(values, "data 1");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_orange));//设置触摸操作的交叉线颜色
        dataSet.setHighlightLineWidth(2);
        dataSet.setDrawHorizontalHighlightIndicator(false);//触摸操作时，不显示水平线
        dataSet.setDrawValues(false);//不显示曲线点值
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_chart_fill));
        dataSet.setColor(mContext.getResources().getColor(R.color.text_orange));
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircles(false);
        //数值显示的文字大小
        dataSet.setValueTextSize(12f);

        LineData data = new LineData(dataSet);
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public int getItemCount() {
        // One bottom text row follows the data, but only when the list has elements: 5 elements
        // give 6 rows, and an empty list gives none.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last element is the bottom text row, and getItemCount lets it
        // exist only for a non-empty list.
        if (position == mList.size()) {
            return TYPE_BTMTEXT;
        }
        if (mList.get(position) instanceof List) {
            return TYPE_CHART;
        } else {
            return TYPE_MARKET;
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the position without refreshing, so the change shows only when rows are
        // bound again.
        mSelectedPosition = selectedPosition;
    }

    /**
     * Row holder for a trading pair with column header, prices, 24-hour change and logo; its
     * fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_layout)
        RelativeLayout mHeaderLayout;
        @BindView(R.id.outer_header_quote)
        TextView mHeaderQuote;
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
        @BindView(R.id.data_layout)
        RelativeLayout mDataLayout;
        private Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void setData(TransactionPair pair) {
            mCoinName.setText(pair.getCoin_show());
            mExchangeName.setText(pair.getPair_name());
            mPriceCny.setText("¥" + pair.getCnyprice());
            mPriceUsd.setText("$" + pair.getUsdprice());
            // The logo is loaded only when a logo URL is present, so a row without one keeps
            // whatever image the view already shows.
            if (!TextUtils.isEmpty(pair.getExch_logo())) {
                GlideUtil.loadPic(mContext, pair.getExch_logo(), mSortImg);
            }

            String changeRate24h = pair.getDegree_24h();
            // An empty or null 24-hour change is shown as 0, and a non-numeric value makes
            // parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(changeRate24h)) {
                changeRate24h = "0";
            }
            double rate = Double.parseDouble(changeRate24h);
            mQuoteChange.setText(changeRate24h + "%");
            // A negative change is green, a positive one red with a prefix string before the
            // number, and zero black: "-1.2" shows as green -1.2%.
            if (rate < 0) {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
            } else if (rate > 0) {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
                mQuoteChange.setText(mContext.getResources().getString(R.string.positive_number) + changeRate24h + "%");
            } else {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }

        public void setHeaderLayoutVisible(boolean isVisible) {
            if (isVisible) {
                mHeaderLayout.setVisibility(View.VISIBLE);
                mHeaderQuote.setText("涨跌幅");
            } else {
                // GONE rather than INVISIBLE, so the header takes no space in rows that continue a
                // run of pairs.
                mHeaderLayout.setVisibility(View.GONE);
            }
        }

        public void setItemSelected(boolean isSelected) {
            if (isSelected) {
                mDataLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.product_background));
            } else {
                mDataLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
    }

    /**
     * Holder for the bottom text row; its layout is static, so bind sets nothing on it.
     */
    public class BtmTextViewHolder extends RecyclerView.ViewHolder {
        public BtmTextViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called once a pair's trend data has loaded, with the pair that was tapped or long-pressed.
     */
    public interface UpdateFragmentViewListener {
        void updateView(TransactionPair pair);
    }
}
