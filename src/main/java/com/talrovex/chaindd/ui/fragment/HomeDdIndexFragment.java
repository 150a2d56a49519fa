/*
 * Shows the index header (current value, change, change rate, 24-hour high and low) and a line
 * chart of the index trend over one of four time ranges, and refreshes both every 5 seconds.
 * onChildCreateView attaches a DdIndexPresenter and makes two kinds of request: "detail" for the
 * header, and a range key chosen by initData for the chart. Results come back through onSuccess,
 * which tells them apart by type and either fills the header or passes the list to setChartView.
 * It then arms a 5-second timer that repeats the same kind of request. The static position holds
 * the selected tab; the chart timer and setChartView's label format both read it.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.bean.TabEntity;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.presenter.DdIndexPresenter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.ChartMakerView;
import com.talrovex.chaindd.widget.MarketChartValueFomatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class HomeDdIndexFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.cny_red)
    TextView cnyRed;
    @BindView(R.id.index_change)
    TextView index_change;
    @BindView(R.id.index_change_rate)
    TextView index_change_rate;
    @BindView(R.id.high)
    TextView high;
    @BindView(R.id.lower)
    TextView lower;
    @BindView(R.id.line_chart)
    LineChart mChart;
    @BindView(R.id.commontablayout)
    CommonTabLayout commonTabLayout;
    private DdIndexPresenter presenter;
    private Unbinder bind;
    private View mView;
    /**
     * Pending 5-second timer that asks for the header again; each header result assigns a new one.
     */
    private Subscription headerSubscription;
    /**
     * Pending 5-second timer that asks for the current tab's chart again; it is cancelled before
     * each new one is armed.
     */
    private Subscription trendSubscription;
    /**
     * Set in onDestroy and checked by onSuccess, so no late result writes to views that have been
     * unbound.
     */
    private boolean destroyed;
    /**
     * Selected tab index, 0 to 3. It is static, so every instance shares it and it outlives this
     * one. The chart timer reads it when it fires, and setChartView reads it to pick the x-axis
     * format.
     */
    static int position;


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       mView =   inflater.inflate(R.layout.fragment_home_ddindex, null);
        bind = ButterKnife.bind(this, mView);
        presenter = new DdIndexPresenter();
        presenter.attachView(this, getContext());
        // The chart is styled before any data can arrive, so setChartView only has to supply the
        // range and the entries.
        initChartView(mChart);
        presenter.getDdindex("detail");
        // Tab order matters: indexes 0 to 3 map to the range keys in initData.
        String[] tabArrays = {"4H", "24H", "7D",getString(R.string.all)};
        commonTabLayout.setTabData(TabEntity.getData(tabArrays));
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Storing the tab first means the chart timer, when it next fires, asks for this
                // tab's range and not the previous one.
                HomeDdIndexFragment.position = position;
                initData(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Reset because the static field may still hold a tab from an earlier instance; this keeps
        // it in step with the first tab loaded here.
        position = 0;
        initData(0);
        return mView;
    }

    @OnClick(R.id.cl_line)
    public void toDdidnex() {
        DdIndexFragment fragment = new DdIndexFragment();
        ((MainActivity) getActivity()).startFragment(fragment, DdIndexFragment.class.getName());
    }

    @Override
    public void onSuccess(Object ojb) {
        // A result can still arrive after onDestroy has unbound the views, and the view fields are
        // null by then.
        if (destroyed) {
            return;
        }
        if (ojb instanceof DdIndex) {
            DdIndex index = (DdIndex) ojb;
            cnyRed.setText(index.getCurrent_index());
            // Only a positive change gets a plus sign: "12.3" is shown as "+12.3", while "-4" and
            // "0" are shown as they are. parseDouble throws NumberFormatException on a non-numeric
            // string.
            if (Double.parseDouble(index.getIndex_change())>0) {
                index_change.setText("+"+index.getIndex_change());
            }else {
                index_change.setText(index.getIndex_change());
            }
            index_change_rate.setText(index.getIndex_change_rate() + "%");
            high.setText(index.get_$24hr_high());
            lower.setText(index.get_$24hr_lower());
            // The sign of the parsed rate picks one colour for all three views: neutral for zero,
            // red above zero, green below.
            double rate = Double.parseDouble(index.getIndex_change_rate());
            if (rate == 0) {
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(),R.color.quote_title_color));
                index_change.setTextColor(ContextCompat.getColor(getContext(),R.color.quote_title_color));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(),R.color.quote_title_color));
            } else if (rate > 0) {
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(),R.color.market_red));
                // For a positive rate the text is rebuilt from the parsed double, so "1.50" is
                // shown as the prefix string followed by "1.5%". Zero and negative rates keep the
                // text set above.
                index_change_rate.setText(getContext().getResources().getString(R.string.positive_number) + rate + "%");
                index_change.setTextColor(ContextCompat.getColor(getContext(),R.color.market_red));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(),R.color.market_red));
            } else if (rate < 0){
                index_change_rate.setTextColor(ContextCompat.getColor(getContext(),R.color.market_green));
                index_change.setTextColor(ContextCompat.getColor(getContext(),R.color.market_green));
                cnyRed.setTextColor(ContextCompat.getColor(getContext(),R.color.market_green));
            }
            // Each header result schedules the next "detail" request 5 seconds later, so polling
            // goes on for as long as results keep arriving. Timer errors are swallowed.
            headerSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            presenter.getDdindex("detail");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }
            );
        } else {
            // Any result that is not a DdIndex is treated as the chart's trend list.
            List<Trend> list = (List<Trend>) ojb;
            setChartView(list,mChart);
            // Cancelling first keeps at most one chart timer pending, even when a tab change has
            // produced an extra result.
            if (trendSubscription != null) {
                trendSubscription.unsubscribe();
            }
            trendSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(
                    new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The static position is read when the timer fires, so a tab selected
                            // in the meantime is respected.
                            initData(position);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }
            );
        }
    }


    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set first, then both timers are cancelled so no more requests go out, and
        // finally the views are unbound.
        destroyed = true;
        if (headerSubscription != null) {
            headerSubscription.unsubscribe();
        }
        if (trendSubscription != null) {
            trendSubscription.unsubscribe();
        }
        if (bind != null) {
            bind.unbind();
        }
    }

    private void initChartView(LineChart mChart) {
        // The cast requires the chart's parent to be a ConstraintLayout. The margins and height
        // are given in dp and converted to pixels for this screen.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mChart.getLayoutParams();
        params.leftMargin = ScreenSizeUtil.Dp2Px(getContext(),5);
        params.rightMargin = ScreenSizeUtil.Dp2Px(getContext(),10);
        params.height = ScreenSizeUtil.Dp2Px(getContext(),150);
        mChart.setLayoutParams(params);
        mChart.setDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // Dragging and tap highlighting stay on so the marker can be used, while double-tap and
        // pinch zooming are off.
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);

        final Description description = mChart.getDescription();
        description.setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        // The marker draws the selected value; the selection listener below also refreshes it
        // directly.
        final ChartMakerView makerView = new ChartMakerView(getContext(), R.layout.view_chart_markview);
        makerView.setChartView(mChart);
        mChart.setMarker(makerView);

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
                // 手势结束时 隐藏mark标记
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
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.line_color));
        xAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.text_black_light));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);
        xAxis.setAxisLineColor(getContext().getResources().getColor(R.color.white));;
        xAxis.setAvoidFirstLastClipping(true);
        // Forces exactly 7 evenly spaced x-axis labels, whatever the number of entries.
        xAxis.setLabelCount(7,true);

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // Both y-axes are hidden, but the left axis still bounds the visible values: setChartView
        // sets its range and binds the data set to it.
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);
    }

    /**
     * Rebuilds the chart from a trend list. It finds the smallest and largest exponent, pads the
     * y-range by 5% on each side, picks the x-label format from the current tab, and plots one
     * point per trend.
     */
    public void setChartView(List<Trend> list,LineChart  mChart) {
        float max = 0;
        float min = 0;
        // seed the range with the first value so it follows the data
        if (!list.isEmpty()) {
            max = min = (float) (list.get(0).getExponent()/1);
        }
        // Index 0 is visited again, which changes nothing because it already seeded both bounds.
        for (int i = 0; i < list.size() ; i++) {
            float d = (float) (list.get(i).getExponent()/1);
            if (d <min) {
                min = d;
            }
            if (d>max) {
                max = d;
            }
        }
        // Worked example: values 100, 120 and 90 give min 90 and max 120. The axis then runs from
        // about 85.50 (90 × 0.95) to about 126.00 (120 × 1.05) after rounding half up to 2 places.
        // An empty list leaves both bounds at 0.
        BigDecimal bg = new BigDecimal((double) min * 0.95f);
        BigDecimal max1 = new BigDecimal((double) max * 1.05f);
        BigDecimal setScale = bg.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal setScale1 = max1.setScale(2, BigDecimal.ROUND_HALF_UP);
        float minMarket = setScale.floatValue();
        float maxMarket = setScale1.floatValue();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(minMarket);
        leftAxis.setAxisMaximum(maxMarket);
        leftAxis.setStartAtZero(false);

        // Tabs 0 and 1 (4H, 24H) use the formatter's default labels; tabs 2 and 3 (7D, all) use
        // its month-and-day mode.
        if (position == 0 || position == 1) {
            mChart.getXAxis().setValueFormatter(new MarketChartValueFomatter(list));
        } else  {
            mChart.getXAxis().setValueFormatter(new MarketChartValueFomatter(list, MarketChartValueFomatter.MONTHANDDAY));
        }
        List<Entry> values = new ArrayList<>();
        for (int i =0;i<list.size();i++) {
            Trend trend = list.get(i);
            // The x value is the trend's position in the list, not a time; the x-axis formatter
            // was given the same list.
            Entry entry = new Entry(i, (float) trend.getExponent()/1);
            values.add(entry);
        }
        LineDataSet set1;
        set1 = new LineDataSet(values, "data 1");
        // Bound to the left axis so that the range set above applies.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighLightColor(ContextCompat.getColor(getContext(), R.color.text_orange));
        set1.setHighlightLineWidth(2f);
        // Only the vertical highlight line is drawn, in orange with width 2. Values and circles
        // are hidden, leaving a filled line.
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawFilled(true);
        set1.setFillDrawable(ContextCompat.getDrawable(getContext(),R.drawable.drawable_chart_fill));
        set1.setColor(getContext().getResources().getColor(R.color.text_orange));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setValueTextSize(12f);
        LineData data = new LineData(set1);
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * Maps a tab index to the presenter's range key: 0 to "four", 1 to "whole", 2 to "week" and 3
     * to "all". Any other index sends no request.
     */
    private void initData(int index) {
        switch (index) {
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
            default:
                break;
        }
    }



}
