/*
 * Shows an exchange's quotes in a RecyclerView. One list mixes a price-trend series, drawn as a
 * line chart row, with trading pairs, drawn as quote rows, and a fixed footer row follows them.
 * getItemViewType picks each row's kind from the element's runtime type, and onBindViewHolder
 * dispatches on it. Clicking or long-pressing a pair row fetches that pair's trend history, puts
 * it in slot 0, marks the row selected and tells the registered UpdateFragmentViewListener.
 * mContext is captured in onCreateViewHolder and shared by the chart setup methods, so they only
 * work after a holder has been created.
 */
package com.talrovex.chaindd.ui.adapter;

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
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtOptionalPopupWindow2;
import com.talrovex.chaindd.widget.ChartMakerView;
import com.talrovex.chaindd.widget.MarketChartValueFomatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易所 列表
 */
public class BourseCoinAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds returned by getItemViewType: a chart row for a trend list, a quote row for a pair,
     * and the footer placed one past the last list element.
     */
    private final int TYPE_CHART = 0;
    private final int TYPE_MARKET = 1;
    private final int TYPE_BTMTEXT = 2;

    /**
     * Mixed items: a List of Trend for the chart row and TransactionPair objects for quote rows.
     * The constructor keeps the caller's list itself, so the slot-0 replacement done after a click
     * also changes the caller's list.
     */
    private List<Object> mList = new ArrayList<Object>();
    private Context mContext;
    /**
     * -1 means no selection. While it stays -1, binding gives every row the unselected background.
     */
    private int mSelectedPosition = -1;
    /**
     * Optional; when it is null the click handlers still reload the chart but notify no one.
     */
    private UpdateFragmentViewListener mListener;

    public BourseCoinAdapter(List<Object> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for initChartView, setChartView and the popup; every path below that reads
        // mContext relies on this assignment having run.
        mContext = parent.getContext();
        if (viewType == TYPE_CHART) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_quote_market_chart, parent, false);
            return new ViewHolderChart(itemView);
        } else if (viewType == TYPE_BTMTEXT) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_qoute_btmtext, parent, false);
            return new BtmTextViewHolder(itemView);
        } else {
            View itemView = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_transaction_pair_with_logo, parent, false);
            return new BourseCoinAdapter.ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows match neither branch, so they get no binding.
        if (getItemViewType(position) == TYPE_CHART) {
            ViewHolderChart viewHolderChart = (ViewHolderChart) holder;
            // Unchecked cast: chart rows exist only where the element is a List, and that List is
            // treated as trend data.
            List<Trend> historyTrends = (List<Trend>) mList.get(position);
            setChartView(historyTrends, viewHolderChart.chart);
        } else if (getItemViewType(position) == TYPE_MARKET) {
            BourseCoinAdapter.ViewHolder viewHolder = (BourseCoinAdapter.ViewHolder) holder;
            final TransactionPair pair = (TransactionPair) mList.get(position);
            viewHolder.setData(pair);
            // The column header shows on the first row and on any pair that follows a non-pair
            // element. Example: with [trends, pairA, pairB], pairA at 1 follows the trend list and
            // shows it, while pairB at 2 follows pairA and hides it.
            if (position == 0) {
                viewHolder.setHeaderLayoutVisible(true);
            } else if (mList.get(position - 1 ) instanceof TransactionPair){
                viewHolder.setHeaderLayoutVisible(false);
            } else {
                viewHolder.setHeaderLayoutVisible(true);
            }
            // Set on every bind so a recycled holder does not keep the background of the row it
            // showed before.
            viewHolder.setItemSelected(position == mSelectedPosition);

            /**
             * 点击每行的事件
             */
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests this pair's trend history by its exchange key and pair key; the
                    // result is handled in onNext.
                    Api.createRX(QuotesService.class)
                            .getPairList(pair.getExch_key(), pair.getPair_key())
                            .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                                @Override
                                public void onNext(ResultList<Trend> trendResultList) {
                                    List<Trend> historyTrends = trendResultList.getResultData();
                                    // Replaces index 0 with the new trend list, so the first
                                    // element is taken to be the chart slot; the list size stays
                                    // the same.
                                    mList.remove(0);
                                    mList.add(0, historyTrends);
                                    notifyDataSetChanged();
                                    // notifyDataSetChanged only schedules rebinding, so this value
                                    // is in place when rows are bound again and the clicked row
                                    // gets the selected background. position is the value captured
                                    // when this row was bound.
                                    mSelectedPosition = position;
                                    if (mListener != null)
                                        mListener.updateView(pair);
                                }
                            });
                }
            });
            // One-element arrays let the anonymous listeners share the last touch point: onTouch
            // writes it, and onLongClick reads it to place the popup.
            final int[] x = new int[1];
            final int[] y = new int[1];
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    x[0] = (int) event.getRawX();
                    y[0] = (int) event.getRawY();
                    // Returning false leaves the event unconsumed, so click and long-click
                    // detection still run.
                    return false;
                }
            });
            /**
             * 设置长按事件
             */
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same reload as a single click.
                    Api.createRX(QuotesService.class)
                            .getPairList(pair.getExch_key(), pair.getPair_key())
                            .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                                @Override
                                public void onNext(ResultList<Trend> trendResultList) {
                                    List<Trend> historyTrends = trendResultList.getResultData();
                                    mList.remove(0);
                                    mList.add(0, historyTrends);
                                    notifyDataSetChanged();
                                    mSelectedPosition = position;
                                    if (mListener != null)
                                        mListener.updateView(pair);
                                }
                            });
                    // The popup gets the adapter and the current mSelectedPosition. It is shown at
                    // the touch point recorded by onTouch, shifted left by 50dp and up by 36dp
                    // after Dp2Px conversion.
                    BtOptionalPopupWindow2 btOptionalPopupWindow2 = new BtOptionalPopupWindow2(mContext, pair,
                            BourseCoinAdapter.this, mSelectedPosition);
                    //popupWindow坐标为触摸屏幕的坐标
                    btOptionalPopupWindow2.showAtLocation(v, Gravity.NO_GRAVITY, x[0] -
                            ScreenSizeUtil.Dp2Px(mContext, 50), y[0] -
                            ScreenSizeUtil.Dp2Px(mContext, 36));
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the updates.
     */
    public void setUpdateViewListener(UpdateFragmentViewListener listener) {
        mListener = listener;
    }

    /**
     * One-time chart styling, run from the chart holder's constructor; the data and the Y range
     * are applied on each bind by setChartView.
     */
    private void initChartView(final LineChart mChart) {
        // The cast requires the chart's parent in item_quote_market_chart to be a LinearLayout;
        // any other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChart.getLayoutParams();
        layoutParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 5);
        layoutParams.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
        layoutParams.height = ScreenSizeUtil.Dp2Px(mContext, 150);
        mChart.setLayoutParams(layoutParams);
        // enable touch gestures
        mChart.setDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        mChart.setDoubleTapToZoomEnabled(false); // 禁用双击缩放
        mChart.setScaleEnabled(false); // 设置坐标轴可不可缩放
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        // The marker shows the highlighted entry, and onValueSelected below refreshes its content.
        final ChartMakerView makerView = new ChartMakerView(mContext, R.layout.view_chart_markview);
        makerView.setChartView(mChart); // For bounds control
        mChart.setMarker(makerView); // Set the marker to the chart
        mChart.invalidate();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                makerView.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // Clearing highlights when a drag or tap ends hides the marker and the highlight
                // line once the finger lifts.
                mChart.highlightValues(null);  //清除点选的点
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

        XAxis xAxis = mChart.getXAxis(); // 获取X轴
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置X轴显示在底部
        xAxis.setDrawGridLines(true); // 设置将网格线画到轴上
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color)); // 设置网格线颜色
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_light)); // 设置字体颜色
        xAxis.setTextSize(10f); // 设置字体大小
        xAxis.setYOffset(5f); // 设置偏移值
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white)); // 设置轴线颜色
        xAxis.setAvoidFirstLastClipping(true);  // 设置是否避免第一个和最后一个轴值被切断。 默认false
        // force=true fixes exactly seven labels spread evenly over the axis range.
        xAxis.setLabelCount(7, true); // 设置标签数

        // =======  左侧Y轴 设置元素   ===============
        YAxis mLeftAxis = mChart.getAxisLeft();
        YAxis yAxisRight = mChart.getAxisRight();
        // Both Y axes are hidden, but the left axis still carries the range set in setChartView
        // because the data set depends on it.
        yAxisRight.setEnabled(false); // 启用或禁用此轴的绘制
        mLeftAxis.setEnabled(false);
    }

    /**
     * 设置图表的信息
     **/
    public void setChartView(List<Trend> mList, LineChart chart) {
        // The parameter shadows the field, so mList here is the trend series. min starts at the
        // first price and max at 0; an empty list gives a range of 0 to 0.
        float min_value = mList.isEmpty() ? 0 : (float) (mList.get(0).getPrice() / 1d);
        float max_value = 0;
        for (int i = 0; i < mList.size(); i++) {
            float value = (float) (mList.get(i).getPrice() / 1d);
            if (value < min_value)
                min_value = value;
            if (value > max_value)
                max_value = value;
        }

        // Pads the range by 5% on each side and rounds half up to two decimals. Example: prices
        // from 100 to 200 give 100 × 0.95 → 95.00 and 200 × 1.05 → 210.00.
        BigDecimal bigDecimalMin = new BigDecimal(min_value * (double) 0.95f);
        BigDecimal bigDecimalMax = new BigDecimal(max_value * (double) 1.05f);

        //设置小数点后两位
        BigDecimal scaleMin = bigDecimalMin.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal scaleMax = bigDecimalMax.setScale(2, BigDecimal.ROUND_HALF_UP);
        float minAxis = scaleMin.floatValue();
        float maxAxis = scaleMax.floatValue();
        YAxis mLeftAxis = chart.getAxisLeft();
        mLeftAxis.setAxisMinimum(minAxis);
        mLeftAxis.setAxisMaximum(maxAxis);
        mLeftAxis.setStartAtZero(false); //设置是否从0开始显示
        // Entries below use the list index as x, so the formatter is given the same list in the
        // same order.
        chart.getXAxis().setValueFormatter(new MarketChartValueFomatter(mList));
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < mList.size(); i++) {
            Trend trend = mList.get(i);
            float val = (float) (trend.getPrice() / 1f);
            // x is the element index, not a time value; y is the price as a float.
            values.add(new Entry(i, val));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(values, "data 1");

        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_orange));
        set1.setHighlightLineWidth(2f); // 设置点选线宽
        set1.setDrawHorizontalHighlightIndicator(false); // 是否取消画横向点选时的线
        set1.setDrawValues(false); // 设置是否在图表上绘制文本
        set1.setMode(LineDataSet.Mode.LINEAR); // 折线图类型
        set1.setDrawFilled(true); //设置是否启用绘制已填充区域
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_chart_fill)); // 设置已填充区域背景
        set1.setColor(mContext.getResources().getColor(R.color.text_orange));
        set1.setLineWidth(1f); // 设置折线宽度
        set1.setDrawCircles(false); //设置有圆点 是否绘制圆点
        set1.setValueTextSize(12f); // 折点上数字大小

        // create a data object with the datasets
        LineData data;
        data = new LineData(set1);
        // set data
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; an empty list shows nothing, not even the footer. Example:
        // 3 items give 4 rows, the last of type TYPE_BTMTEXT.
        return mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because mList.get(size) would be out of range.
        if (position == mList.size()) {
            return TYPE_BTMTEXT;
        }

        // Any List element is treated as chart data, and everything else as a pair.
        if (mList.get(position) instanceof List)
            return TYPE_CHART;
        else
            return TYPE_MARKET;
    }

    class ViewHolderChart extends RecyclerView.ViewHolder {
        @BindView(R.id.id_chart)
        LineChart chart;

        public ViewHolderChart(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after binding so chart is set, and uses the adapter's mContext assigned just
            // before this holder was created.
            initChartView(chart);
        }
    }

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

        /**
         * The row's own context, separate from the adapter's field.
         */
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
            // The sort icon is always hidden in this list.
            mSortImg.setVisibility(View.GONE);
            String degree_24h = pair.getDegree_24h();
            double change = 0d;
            // An empty or null change is shown as 0% in black. A non-numeric string makes
            // parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(degree_24h))
                degree_24h = "0";
            else {
                 change = Double.parseDouble(degree_24h);
            }
            mQuoteChange.setText(degree_24h + "%");
            // Falling values are green, and rising ones are red with the positive_number text in
            // front. Example: "-1.2" shows -1.2% in green, while "2.5" shows that text followed by
            // 2.5% in red.
            if (change < 0) {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.market_green));
            } else if (change > 0) {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.index_red));
                mQuoteChange.setText(mContext.getResources().getString(R.string.positive_number) + degree_24h + "%");
            } else {
                mQuoteChange.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        }

        public void setHeaderLayoutVisible(boolean isShow) {
            if (isShow) {
                mHeaderLayout.setVisibility(View.VISIBLE);
                // The header label is fixed text, set again each time the header is shown.
                mHeaderQuote.setText("涨跌幅");
            } else {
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
     * 更新UI接口
     */
    public interface UpdateFragmentViewListener {
        /**
         * Called with the pair after its trend data has replaced the chart slot.
         */
        void updateView(TransactionPair pair);
    }

    /**
     * Passing -1 makes later binds show every row unselected.
     */
    public void setSelectedPosition(int position) {
        // Only stores the value; rows reflect it after the next rebinding, which this method does
        // not request.
        mSelectedPosition = position;
    }
    /**
     * Footer with a static layout; it has no fields, and onBindViewHolder leaves it alone.
     */
    public class BtmTextViewHolder extends RecyclerView.ViewHolder {

        public BtmTextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
