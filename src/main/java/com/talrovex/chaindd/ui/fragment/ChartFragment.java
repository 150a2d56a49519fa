/*
 * Draws a line chart of index values for one of four ranges and reloads it every five seconds.
 * getInstance stores the range position in the arguments. onChildCreateView binds and styles the
 * chart, attaches a DdIndexPresenter with this fragment as its view, and requests data. The
 * presenter answers through onSuccess with a list of Trend points, and setChartView scales the
 * axis and draws them. It then posts a delayed message whose handler calls initData again, which
 * closes the refresh loop. onDestroyView removes pending messages and unbinds the chart, and after
 * that onSuccess returns without drawing.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.presenter.DdIndexPresenter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.ChartMakerView;
import com.talrovex.chaindd.widget.MarketChartValueFomatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.id_chart)
    LineChart chart;
    private DdIndexPresenter presenter;
    private Unbinder unbinder;
    private int position;
    /**
     * Message 0 is the refresh request posted by setChartView, and any other what value is
     * ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                initData();
            }
        }
    };

    /**
     * The position chooses the range in initData. Only 0 to 3 lead to a request.
     */
    public static ChartFragment getInstance(int position) {
        ChartFragment chartFragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        chartFragment.setArguments(bundle);
        return chartFragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_chart, null);
        unbinder = ButterKnife.bind(this,contentView);

        // Styling needs the bound chart, so it runs after ButterKnife.bind.
        initChartView(chart);

        // position must be read before initData, which switches on it.
        position = getArguments().getInt("position");
        presenter = new DdIndexPresenter();
        presenter.attachView(this,getContext());
        initData();
        return contentView;
    }

    /**
     * Maps the position to the key sent to the presenter: 0 is "four", 1 is "whole", 2 is "week"
     * and 3 is "all". Any other value sends nothing, so no chart is drawn and no refresh is ever
     * scheduled.
     */
    private void initData(){
        switch (position){
            case 0:
                presenter.getDdindex("four");
                break;
            case 1:
                presenter.getDdindex("whole");
                break;
            case 2:
                presenter.getDdindex("week");
                break;
            case 3:
                presenter.getDdindex("all");
                break;
        }
    }

    /**
     * 设置图标数据
     */
    public void setChartView(List<Trend> dates, LineChart chart) {
        float p = 0.0f;//折线图上的点的值
        // Both bounds start at the first value, so the range fits the data. For values 80 to 120,
        // minY becomes 80 and maxY becomes 120.
        float minY = dates.isEmpty() ? 0f : (float) (dates.get(0).getExponent() / 1.0), maxY = minY;

        // For an empty list the loop does not run, and both bounds stay at zero.
        for (int i = 0; i < dates.size(); i++) {
            p = (float) (dates.get(i).getExponent() / 1.0);
            if (p < minY)
                minY = p;
            if (p > maxY)
                maxY = p;
        }
        // Pads the range by 5% on each side. For values 80 to 120 the bounds are about 76 and 126.
        BigDecimal y1 = new BigDecimal(minY * (double) 0.95f);
        BigDecimal y2 = new BigDecimal(maxY * (double) 1.05f);
        // The float factors make the raw product slightly off, for example 75.99999... for 80 ×
        // 0.95f. Rounding half up to two decimals gives a clean 76.00.
        float min = y1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        float max = y2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        YAxis axisLeft = chart.getAxisLeft();
        // The explicit minimum and maximum below decide the range. This only keeps the axis from
        // being forced to include zero, so it must run before the minimum is set.
        axisLeft.setStartAtZero(false);
        axisLeft.setAxisMinimum(min);
        axisLeft.setAxisMaximum(max);
        // Positions 0 and 1 use the formatter's default label style, and positions 2 and 3 use
        // MONTHANDDAY.
        if(position == 0 || position == 1) {
            MarketChartValueFomatter formatter = new MarketChartValueFomatter(dates);
            chart.getXAxis().setValueFormatter(formatter);
        }else {
            MarketChartValueFomatter formatter = new MarketChartValueFomatter(dates,MarketChartValueFomatter.MONTHANDDAY);
            chart.getXAxis().setValueFormatter(formatter);
        }

        ArrayList<Entry> chartValues = new ArrayList<>();

        // The x value is the index in the list, not a time, so points are evenly spaced.
        for (int i = 0; i < dates.size(); i++) {
            Trend chartData = dates.get(i);
            chartValues.add(new Entry(i, (float) chartData.getExponent() / 1));
        }
        LineDataSet lineDataSet = new LineDataSet(chartValues, "data 1");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setHighLightColor(ContextCompat.getColor(getContext(), R.color.text_orange));
        lineDataSet.setHighlightLineWidth(2f);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_chart_fill));
        lineDataSet.setColor(getContext().getResources().getColor(R.color.text_orange));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setValueTextSize(12f);
        // setData replaces the previous data set, so each refresh redraws the whole series.
        chart.setData(new LineData(lineDataSet));
        chart.invalidate();
        // The next request is scheduled only here, after data has been drawn, and fires five
        // seconds later through the handler.
        handler.sendEmptyMessageDelayed(0,5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the pending refresh stops initData from running after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // After this the chart field is null, which onSuccess checks before drawing.
        unbinder.unbind();
    }

    @Override
    public void initView() {

    }

    private void initChartView(LineChart chart) {
        // The cast requires the chart's parent in fragment_chart to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chart.getLayoutParams();
        params.leftMargin = ScreenSizeUtil.Dp2Px(getContext(), 5);
        params.rightMargin = ScreenSizeUtil.Dp2Px(getContext(), 10);
        params.height = ScreenSizeUtil.Dp2Px(getContext(), 150);
        chart.setLayoutParams(params);
        chart.setDragEnabled(true);
        chart.setHighlightPerTapEnabled(true);//设置单击可,以高亮线
        chart.setDoubleTapToZoomEnabled(false);//禁用双击缩放
        // Pinch and double-tap zoom are both off, so the whole series is always in view.
        chart.setScaleEnabled(false);




        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // The listener below refreshes the marker's content each time a point is selected.
        final ChartMakerView makerView = new ChartMakerView(getContext(), R.layout.view_chart_markview);
        makerView.setChartView(chart);
        chart.setMarker(makerView);
        chart.invalidate();
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                makerView.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                // 手势结束时清除高亮
                chart.highlightValues(null);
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
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.line_color));
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black_light));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);//这个是图表框往下偏移量
        xAxis.setAxisLineColor(getContext().getResources().getColor(R.color
                .white));
        xAxis.setAvoidFirstLastClipping(true);
        // The second argument forces exactly seven evenly spaced labels, which can fall between
        // data indices.
        xAxis.setLabelCount(7,true);
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        // Both y axes are hidden, but the left axis still holds the min and max set in
        // setChartView because the data set depends on it.
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);
    }

    @Override
    public void onSuccess(Object object) {
        // A reply that arrives after onDestroyView is dropped, so no new refresh is posted either.
        if (chart == null) {
            return;
        }
        // The presenter must pass a List of Trend. Elements of another type fail when setChartView
        // reads them.
        setChartView((List<Trend>) object,chart);
    }
}
