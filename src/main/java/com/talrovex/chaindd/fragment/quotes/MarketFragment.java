/*
 * Shows one market's exchanges: a header for the selected exchange, a collapsible price trend
 * chart, and two side-by-side lists of exchange names and their data that scroll together.
 * onChildCreateView binds the views, registers for EventBus, reads the market code, then runs
 * initView before initData. The exchange-list response fills both lists and shows exchange 0
 * through initFirstView, which fetches that exchange's trend and hands it to setChartView. A
 * tapped row arrives as an UpdataMarketEvent and repeats initFirstView for that index. Vertical
 * scrolling in either list is summed in totalDy and drives chartChange, which collapses or expands
 * the chart.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextPaint;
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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.adapter.quote.ExchangeDataAdapter;
import com.talrovex.chaindd.adapter.quote.ExchangeNameAdapter;
import com.talrovex.chaindd.bean.quotes.Market;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.event.UpdataMarketEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.widget.ChartMakerView;
import com.talrovex.chaindd.widget.MarketChartValueFomatter;
import com.talrovex.chaindd.widget.MarketHorizontalScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarketFragment extends BaseFragment implements TabHolderScrollingContent , LoadFunction {
    /**
     * These fields stay non-private because MarketFragment$$ViewBinder assigns and clears them
     * directly.
     */
    @BindView(R.id.id_chart)
    LineChart mChart;

    @BindView(R.id.id_exchange_name_recycler)
    RecyclerView mExchangeNameRecycler;

    @BindView(R.id.id_exchange_data_recycler)
    RecyclerView mExchangeDataRecycler;

    @BindView(R.id.id_exchange_name)
    TextView mExchangeName;

    @BindView(R.id.price_a)
    TextView mPriceA;

    @BindView(R.id.price_c)
    TextView mPriceC;

    @BindView(R.id.market_icon)
    ImageView mmarketIcon;

    @BindView(R.id.id_quote_change)
    TextView mQuoteChange;

    @BindView(R.id.id_high_price)
    TextView mHighPrice;

    @BindView(R.id.id_low_price)
    TextView mLowPrice;

    @BindView(R.id.id_deal_count)
    TextView mDealCount;

    @BindView(R.id.id_horizontal_scroll_view)
    MarketHorizontalScrollView mHorizontalScrollView;

    @BindView(R.id.id_layout)
    LinearLayout mLayout;

    @BindView(R.id.id_recycler_layout)
    LinearLayout mRecyclerLinear;

    @BindView(R.id.id_first_view)
    LinearLayout mFirstView;

    @BindView(R.id.id_current_price_header)
    TextView mCurrentPriceHeader ;

    @BindView(R.id.id_degree_layout_header)
    RelativeLayout mDegreeLayoutHeader ;

    @BindView(R.id.id_degree_header)
    TextView mDegreeHeader;

    @BindView(R.id.id_deal_count_header)
    TextView mDealCountHeader;
    @BindView(R.id.id_high_price_header)
    TextView mHighPriceHeader;
    @BindView(R.id.id_low_price_header)
    TextView mLowPriceHeader;
    @BindView(R.id.id_degree_icon_header)
    ImageView mDegreeIconHerder;
    private View view;
    private ExchangeNameAdapter mAdapter;
    private ExchangeDataAdapter mAdapterData;
    /**
     * Kept index-aligned with mMarketList: entry i is the exchange name of market i. initView
     * hands both lists to the adapters once, and initData clears and refills these same objects
     * rather than assigning new ones.
     */
    private List<String> mExchangeList = new ArrayList<>();
    private List<Market> mMarketList = new ArrayList<>();
    /**
     * Read from the fragment arguments and sent as the market parameter, both for the exchange
     * list and for each trend request.
     */
    private String mMarketCode;
    /**
     * Read only in initView, to give both adapters their first highlighted row; later selections
     * go straight to the adapters in updateMarketView.
     */
    private int mSelectedPosition = 0;
    /**
     * Kept so onDestroyView can cancel the exchange-list request; the trend requests made in
     * initFirstView are not stored.
     */
    private Subscription mExchangeSubscription;
    /**
     * Vertical scroll distance summed by both list listeners since the last idle state; a negative
     * value means the lists moved back toward the top.
     */
    int totalDy = 0;


    /**
     * onChildCreateView reads the code back from the marketCode argument that this factory sets.
     */
    public static MarketFragment newInstance(String marketCode) {
        MarketFragment marketFragment = new MarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketCode" , marketCode);
        marketFragment.setArguments(bundle);
        return marketFragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market ,container , false);
        // Binding must come first because initView and the header code use the bound views. The
        // register here pairs with the unregister in onDestroyView. initView creates the adapters
        // before initData starts the request whose callback notifies them.
        ButterKnife.bind(this , view);
        EventBus.getDefault().register(this);
        mMarketCode = getArguments().getString("marketCode");
        initView();
        initData();
        return view;
    }


    /**
     * Fills the header from mMarketList at position, then loads that exchange's trend; position
     * must be a valid index into mMarketList. The sign of degree picks the look. Below zero shows
     * the down icon with green text. Above zero shows the up icon with red text. Exactly zero
     * hides the icon with GONE, which frees its space, and uses black. For degree -1.5 the text
     * reads -1.5% in green, and a double prints with a decimal, so 2 reads 2.0%.
     */
    private void initFirstView(int position) {
        Market market = mMarketList.get(position);
        mExchangeName.setText(mMarketList.get(position).getExch_name());
        mPriceC.setText("¥" + market.getLast_price_cny());
        mPriceA.setText("$" + market.getLast_price());
        double degree = market.getDegree();
        if (degree < 0){
            mmarketIcon.setVisibility(View.VISIBLE);
            mmarketIcon.setImageResource(R.drawable.market_down_icon_unselected);
            mQuoteChange.setTextColor(getContext().getResources().getColor(R.color.market_green));
        }else if (degree > 0){
            mmarketIcon.setVisibility(View.VISIBLE);
            mmarketIcon.setImageResource(R.drawable.market_up_icon_unselected);
            mQuoteChange.setTextColor(getContext().getResources().getColor(R.color.market_red));
        }else {
            mmarketIcon.setVisibility(View.GONE);
            mQuoteChange.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        mQuoteChange.setText(degree + "%");
        mHighPrice.setText("最高  ¥" + market.getHigh_price_cny());
        mLowPrice.setText("最低  ¥" + market.getLow_price_cny());
        mDealCount.setText("成交  " + NumberUtil.getDealNumber(market.getCurrent_vol()));

        // The trend request names both the market and this exchange's code. Each call starts its
        // own request, and its result replaces the chart data through setChartView.
        Map<String , String> map = new HashMap<>();
        map.put("market" , mMarketCode);
        map.put("exch_code" , mMarketList.get(position).getExch_code());

        Api.createRX(QuotesService.class).getMktExTrendList(map)
                .subscribe(new BaseSubscriber<ResultList<Trend>>() {
                    @Override
                    public void onNext(ResultList<Trend> trendResultList) {
                        setChartView(trendResultList.getResultData());
                    }
                });
    }

    @Override
    public void adjustScroll(int position, int tabBarTop) {
    }

    /**
     * Replaces both lists with the server result, then shows the first exchange. The header is
     * filled only when the result holds at least one market.
     */
    private void initData() {
        // The request runs on the io scheduler and delivers on the main thread, where the adapters
        // and header views are touched. The Subscription is kept for onDestroyView.
        mExchangeSubscription = Api.createApi(QuotesService.class)
                .getMktExchangeList(mMarketCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Market>>() {
                    @Override
                    public void onNext(ResultList<Market> marketResultList) {
                        // Both lists are cleared before refilling, so a repeated response replaces
                        // the rows instead of appending to them.
                        mMarketList.clear();
                        mExchangeList.clear();
                        mMarketList.addAll(marketResultList.getResultData());
                        for (int i = 0; i < mMarketList.size(); i++) {
                            Market market = mMarketList.get(i);
                            mExchangeList.add(market.getExch_name());
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapterData.notifyDataSetChanged();
                        if (!mMarketList.isEmpty()) {
                            initFirstView(0);
                        }
                    }
                });

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onChildCreateView; without it the bus would keep delivering row
        // events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        // Cancelling stops a late exchange-list response from notifying adapters and filling
        // header views after the view is destroyed.
        if (mExchangeSubscription != null) {
            mExchangeSubscription.unsubscribe();
        }
    }

    /**
     * Must run after binding and before initData. It sets the chart's starting height, creates
     * both adapters over the shared lists, links the two lists' scrolling, sizes the header
     * columns and hooks up the horizontal scroll view.
     */
    public void initView(){
        initChartView();
        mExchangeNameRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mExchangeDataRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ExchangeNameAdapter();
        mAdapter.setList(mExchangeList);
        mAdapter.setSelectedPosition(mSelectedPosition);
        mExchangeNameRecycler.setAdapter(mAdapter);

        mAdapterData = new ExchangeDataAdapter();
        mAdapterData.setList(mMarketList);
        mAdapterData.setSelectedPosition(mSelectedPosition);
        mExchangeDataRecycler.setAdapter(mAdapterData);
        mExchangeNameRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll the user drives on this list, one whose state is not idle, is
                // copied to the other list. The copied scrollBy leaves the other list idle, so its
                // listener returns at this check instead of scrolling this list back, and the two
                // lists do not echo each other.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mExchangeDataRecycler.scrollBy(dx,dy);
                } else {
                    return;
                }
                // Scrolling back up (dy < 0) expands the chart as soon as the summed distance goes
                // negative. Scrolling down collapses it only after the total passes Dp2Px(86). For
                // example, if Dp2Px(86) is 172, moves of dy 100 then 80 bring totalDy to 180 and
                // collapse the chart. The height checks need the chart fully collapsed (0) or
                // fully expanded (Dp2Px(150)), so no new animation starts while one is running.
                if (dy < 0) {
                    totalDy += dy;
                    if (totalDy < 0) {
                        if (mChart.getLayoutParams().height == 0){
                            chartChange(true);
                        }
                    }
                }else if (dy > 0) {
                    totalDy += dy;
                    if (Math.abs(totalDy) > ScreenSizeUtil.Dp2Px(getContext() , 86)) {
                        if (mChart.getLayoutParams().height == ScreenSizeUtil.Dp2Px(getContext() , 150)) {
                            chartChange(false);
                        }
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Resetting on idle makes each gesture measure from its own start; both listeners
                // share totalDy, so whichever list settles clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalDy = 0;
                }
            }
        });
        // This listener mirrors the one above with the roles swapped. A change to one belongs in
        // both, or the lists drift apart and the chart reacts differently depending on which list
        // is dragged.
        mExchangeDataRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mExchangeNameRecycler.scrollBy(dx,dy);
                } else {
                    return;
                }
                if (dy < 0) {
                    totalDy += dy;
                    if (totalDy < 0) {
                        if (mChart.getLayoutParams().height == 0){
                            chartChange(true);
                        }
                    }
                }else if (dy > 0) {
                    totalDy += dy;
                    if (Math.abs(totalDy) > ScreenSizeUtil.Dp2Px(getContext() , 86)) {
                        if (mChart.getLayoutParams().height == ScreenSizeUtil.Dp2Px(getContext() , 150)) {
                            chartChange(false);
                        }
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalDy = 0;
                }
            }
        });

        initDataHeader();

        mHorizontalScrollView.setOnScrollChangedListener(new MarketHorizontalScrollView.onScrollChangedListener() {
            @Override
            public void onScrollChangeListaner(int l, int t, int oldl, int oldt) {
                // Once the header row is scrolled sideways by more than Dp2Px(20), the degree
                // header icon is hidden, and it shows again when scrolled back within that offset.
                // INVISIBLE keeps the icon's space, so the header columns do not shift.
                if (l> ScreenSizeUtil.Dp2Px(getContext() , 20)){
                    mDegreeIconHerder.setVisibility(View.INVISIBLE);
                }else {
                    mDegreeIconHerder.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Sizes each header column to its own text width, measured with that view's paint, plus a
     * fixed allowance passed through Dp2Px: 113 for degree, 50 for deal count, 80 for high price
     * and 95 for low price. The current price column takes what is left of the screen width after
     * the degree column and a further Dp2Px(130). For a 1080 screen, a degree width of 300 and a
     * Dp2Px(130) of 260, it gets 520. The widths follow the header texts, so changing those
     * strings changes the layout.
     */
    private void initDataHeader() {
        TextPaint paint = mDegreeHeader.getPaint();
        int degreeWidth = (int) Layout.getDesiredWidth(mDegreeHeader.getText().toString(), 0, mDegreeHeader.getText().length(), paint);
        degreeWidth = degreeWidth+ScreenSizeUtil.Dp2Px(getContext() ,113);
        LinearLayout.LayoutParams paramsDegree = new LinearLayout.LayoutParams(
                 degreeWidth
                ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDegreeLayoutHeader.setLayoutParams(paramsDegree);
        mDegreeLayoutHeader.setPadding(0 ,0 , ScreenSizeUtil.Dp2Px(getContext() , 15) ,0);
        int screenWidth = ScreenSizeUtil.getScreenWidth(getContext());
        int currentPriceWidth = screenWidth - degreeWidth - ScreenSizeUtil.Dp2Px(getContext(), 130);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                currentPriceWidth
                ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mCurrentPriceHeader.setLayoutParams(params);

        TextPaint paintDealCount= mDealCountHeader.getPaint();
        int dealCountWidth = (int) Layout.getDesiredWidth(mDealCountHeader.getText().toString(), 0, mDealCountHeader.getText().length(), paintDealCount);
        dealCountWidth = dealCountWidth+ScreenSizeUtil.Dp2Px(getContext() , 50);
        LinearLayout.LayoutParams paramsDealCount = new LinearLayout.LayoutParams(
                dealCountWidth
                ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mDealCountHeader.setLayoutParams(paramsDealCount);

        TextPaint paintHighPrice= mHighPriceHeader.getPaint();
        int highPriceWidth = (int) Layout.getDesiredWidth(mHighPriceHeader.getText().toString(), 0, mHighPriceHeader.getText().length(), paintHighPrice);
        highPriceWidth = highPriceWidth+ScreenSizeUtil.Dp2Px(getContext() , 80);
        LinearLayout.LayoutParams paramsHighPrice = new LinearLayout.LayoutParams(
                highPriceWidth
                ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHighPriceHeader.setLayoutParams(paramsHighPrice);

        TextPaint paintLowPrice= mLowPriceHeader.getPaint();
        int lowPriceWidth = (int) Layout.getDesiredWidth(mLowPriceHeader.getText().toString(), 0, mLowPriceHeader.getText().length(), paintLowPrice);
        lowPriceWidth = lowPriceWidth+ScreenSizeUtil.Dp2Px(getContext() , 95);
        LinearLayout.LayoutParams paramsLowPrice = new LinearLayout.LayoutParams(
                lowPriceWidth
                ,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLowPriceHeader.setLayoutParams(paramsLowPrice);
        mLowPriceHeader.setPadding(0 ,0 , ScreenSizeUtil.Dp2Px(getContext() , 15) ,0);
    }


    /**
     * Starts the chart expanded at Dp2Px(150), the exact height that the scroll listeners and
     * chartChange compare against. The cast needs the chart's parent to be a LinearLayout.
     * Dragging and tap highlighting stay on, while pinch and double-tap zoom are off.
     */
    private void initChartView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChart.getLayoutParams();
        params.leftMargin = ScreenSizeUtil.Dp2Px(getContext() , 5);
        params.height = ScreenSizeUtil.Dp2Px(getContext() , 150);
        mChart.setLayoutParams(params);
        mChart.setDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        ChartMakerView makerView = new ChartMakerView(getContext(), R.layout.view_chart_markview);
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
                // Clearing highlights when any chart gesture ends removes the marker as the finger
                // lifts, so a value shows only while it is being touched.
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
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_label_color));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);
        xAxis.setAxisLineColor(getContext().getResources().getColor(R.color.product_background));
        xAxis.setAvoidFirstLastClipping(true);
        // The x axis asks for 6 labels. The left axis is forced to exactly 4 evenly spaced labels
        // across the range that setChartView sets. The right axis is hidden, so only the left one
        // shows prices.
        xAxis.setLabelCount(6);
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setLabelCount(4 , true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.chart_label_color));
        leftAxis.setTextSize(10f);
        leftAxis.setXOffset(5f);
        leftAxis.setAxisLineColor(getContext().getResources().getColor(R.color.product_background));
        leftAxis.setGridColor(ContextCompat.getColor(getContext() , R.color.product_background));
    }

    /**
     * Draws a trend as a smoothed line of price_cny against list index. The minimum starts from
     * the first price and the maximum from 0, and each bound is then pushed out by about 3 percent
     * and rounded to two decimals, half up. For prices from 100 to 200 the axis runs from 97.00 to
     * 206.00. An empty list leaves both bounds at 0 and sets an empty data set.
     */
    public void setChartView(List<Trend> listTrend) {
        // start from the first price so the minimum is not stuck at zero
        float min = listTrend.isEmpty() ? 0 : (float) (listTrend.get(0).getPrice_cny()/1);
        float max = 0;
        for (int i = 0 ; i < listTrend.size() ; i++){
            float price = (float) (listTrend.get(i).getPrice_cny()/1);
            if (price < min){
                min = price;
            }
            if (price > max){
                max = price;
            }
        }

        // new BigDecimal(double) carries the product's full binary value, so the setScale below is
        // what brings the bounds to two decimals.
        BigDecimal minb = new BigDecimal(min * 0.9700000286102295);
        BigDecimal maxb = new BigDecimal(max * 1.0299999713897705);

        int scale = 2;//设置位数
        int roundingMode = BigDecimal.ROUND_HALF_UP;//表示四舍五入，可以选择其他舍值方式，例如去尾，等等.
        minb = minb.setScale(scale, roundingMode);
        maxb = maxb.setScale(scale, roundingMode);
        min = minb.floatValue();
        max = maxb.floatValue();


        YAxis leftAxis = mChart.getAxisLeft();

        leftAxis.setAxisMinimum(min);
        leftAxis.setAxisMaximum(max);
        leftAxis.setStartAtZero(false);
        XAxis xAxis = mChart.getXAxis();
        // X values are list indices 0 to n-1, and the formatter is built from the same list for
        // its labels.
        xAxis.setValueFormatter(new MarketChartValueFomatter(listTrend));
        ArrayList<Entry> poitList = new ArrayList<>();

        for (int i = 0 ; i < listTrend.size() ; i ++){
            Trend trend = listTrend.get(i);
            Entry entry = new Entry(i , (float) (trend.getPrice_cny()/1));
            poitList.add(entry);
        }

        LineDataSet dataSet = new LineDataSet(poitList, "data 1");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setHighLightColor(ContextCompat.getColor(getContext() , R.color.text_orange));
        dataSet.setHighlightLineWidth(2f);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getContext().getResources().getColor(R.color.chart_fill));
        // An alpha of 51 out of 255 makes the fill about 20 percent opaque under the line.
        dataSet.setFillAlpha(51);
        dataSet.setColor(getContext().getResources().getColor(R.color.text_orange));
        dataSet.setLineWidth(2f);
        dataSet.setDrawCircles(false);
        dataSet.setValueTextSize(12f);
        LineData data = new LineData(dataSet);
        mChart.setData(data);

        mChart.invalidate();
    }


    @Override
    public void loadMore() {

    }

    /**
     * Animates the chart between collapsed (height 0) and expanded (Dp2Px(150)) over 300 ms,
     * changing height and fading alpha together in one AnimatorSet. Each branch runs only from its
     * matching end state, so a call made mid-animation or in the other state does nothing.
     */
    public void chartChange(boolean isDown){
        if (isDown) {
            if (mChart.getLayoutParams().height == 0){
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ScreenSizeUtil.Dp2Px(getContext(),150));
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        // Each frame writes the animated height into the chart's layout params and
                        // sets them again, so the parent lays the chart out at the new height.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams.height = value;
                        //将设置的动画高度赋值
                        mChart.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.setDuration(300);
                ObjectAnimator alphaShow = ObjectAnimator.ofFloat(mChart, "alpha", 0 , 1);
                alphaShow.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator).with(alphaShow);
                animatorSet.start();
            }
        }else {
            if (mChart.getLayoutParams().height == ScreenSizeUtil.Dp2Px(getContext(), 150)) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(ScreenSizeUtil.Dp2Px(getContext(), 150), 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mChart.getLayoutParams();
                        layoutParams.height = value;
                        //将设置的动画高度赋值
                        mChart.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.setDuration(300);
                ObjectAnimator alphaShow = ObjectAnimator.ofFloat(mChart, "alpha", 1 , 0);
                alphaShow.setDuration(300);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator).with(alphaShow);
                animatorSet.start();
            }
        }
    }


    /**
     * Handles a row selection posted through EventBus. With the default thread mode it runs on the
     * posting thread and touches views, so it must be posted from the main thread. Every market tab
     * hears it; only the tab on screen, where the row was tapped, takes it, since the position
     * indexes that tab's mMarketList.
     */
    @Subscribe
    public void updateMarketView(UpdataMarketEvent event){
        if (!getUserVisibleHint()) {
            return;
        }
        // The event position indexes this tab's mMarketList without a check, so it must come from
        // a row of this tab's lists. Both adapters get the same position, so the highlighted row
        // matches in the name and data columns; mSelectedPosition is left unchanged.
        int selectedPosition = event.getPosition();
        initFirstView(selectedPosition);
        mAdapterData.setSelectedPosition(selectedPosition);
        mAdapterData.notifyDataSetChanged();
        mAdapter.setSelectedPosition(selectedPosition);
        mAdapter.notifyDataSetChanged();
    }
}
