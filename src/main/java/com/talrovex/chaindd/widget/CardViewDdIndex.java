/*
 * Builds a shareable index card: a LinearLayout that inflates a quote layout holding a line chart,
 * price figures and a QR code. init binds the views, styles the chart and attaches a
 * DdIndexPresenter with this view as its OperatorView. initData asks the presenter for trend data
 * for the selected tab and fills the text and the QR code at once. The chart is drawn when the
 * presenter calls onSuccess with a list of Trend, which setChartView turns into axis limits and
 * line entries.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.DdIndex;
import com.talrovex.chaindd.bean.quotes.Trend;
import com.talrovex.chaindd.presenter.DdIndexPresenter;
import com.talrovex.chaindd.util.QRCode;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CardViewDdIndex extends LinearLayout implements OperatorView  {

    Context mContext;
    @BindView(R.id.id_title_left)
    TextView idTitleLeft;
    @BindView(R.id.id_title_right)
    TextView idTitleRight;
    @BindView(R.id.news_time)
    TextView newsTime;
    @BindView(R.id.cny_red)
    TextView cnyRed;
    @BindView(R.id.id_dollar)
    TextView idDollar;
    @BindView(R.id.applies)
    TextView applies;
    @BindView(R.id.shunyan_bg)
    ImageView shunyanBg;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.id_chart)
    LineChart idChart;
    @BindView(R.id.id_qrcode_img)
    ImageView idQrcodeImg;
    @BindView(R.id.id_qrcode_text)
    TextView idQrcodeText;
    @BindView(R.id.id_share_text)
    TextView idShareText;
    @BindView(R.id.id_more_info)
    RelativeLayout idMoreInfo;
    @BindView(R.id.top)
    ShadowLayout top;
    @BindView(R.id.the_highest_24_h)
    TextView theHighest24H;
    @BindView(R.id.the_highest_24_h_price)
    TextView theHighest24HPrice;
    @BindView(R.id.the_minimum_24_h)
    TextView theMinimum24H;
    @BindView(R.id.the_minimum_24_h_price)
    TextView theMinimum24HPrice;
    @BindView(R.id.top_content_layout)
    LinearLayout topContentLayout;

    /**
     * Set only by the int constructor; the other constructors leave it at -1.
     */
    int bgPosition = -1;
    /**
     * Returned by getCurrentBgPosition; nothing in this class changes it from 0.
     */
    int currentBgPosition=0;
    
    /**
     * Created in init and attached to this view, so every constructor leaves it ready for
     * initData.
     */
    DdIndexPresenter presenter;

    public CardViewDdIndex(Context context) {
        super(context);
        init(context);
    }

    public CardViewDdIndex(Context context,int bgPosition) {
        super(context);
        this.bgPosition = bgPosition;
        init(context);
    }

    public CardViewDdIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardViewDdIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Returning false tells the framework it can apply alpha to this view without drawing it into
     * an offscreen layer first.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    public int getCurrentBgPosition() {
        return currentBgPosition;
    }

    /**
     * The order matters: inflate, then bind, then style idChart, because initChartView reads the
     * bound chart's layout params. The presenter is attached last.
     */
    public void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.card_quote, this);
        ButterKnife.bind(this);
        initChartView(idChart);
        presenter = new DdIndexPresenter();
        presenter.attachView(this, getContext());
    }

    /**
     * Scans the list for the lowest and highest exponent, pads them by about 5 percent and rounds
     * both to two places to fix the left axis range. An empty list gives 0 for both, so the axis
     * spans 0 to 0.
     */
    public void setChartView(List<Trend> trends) {
        float min = trends.isEmpty() ? 0 : (float) (trends.get(0).getExponent() / 1.0), max = 0;
        for (int i = 0; i < trends.size(); i++) {
            float value = (float) (trends.get(i).getExponent() / 1.0);
            if (value < min)//拿到最小值
                min = value;
            if (value > max)//拿到最大值
                max = value;
        }
        // Example with values from 100 to 200: 0.95f widened to double is slightly below 0.95, so
        // the minimum becomes about 94.99999; 1.05f gives about 209.99999 for the maximum.
        // Rounding half-up to two places turns these into 95.00 and 210.00.
        BigDecimal paddedMin = new BigDecimal(min * (double) 0.95f);//对最小值缩小0.95
        BigDecimal paddedMax = new BigDecimal(max * (double) 1.05f);//对最大值增大1.05
        BigDecimal roundedMin = paddedMin.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位
        BigDecimal roundedMax = paddedMax.setScale(2, BigDecimal.ROUND_HALF_UP);
        float real_min = roundedMin.floatValue();
        float real_max = roundedMax.floatValue();

        YAxis y = idChart.getAxisLeft();
        y.setAxisMinimum(real_min);
        y.setAxisMaximum(real_max);
        y.setStartAtZero(false);

        // The x values are list indices, as the loop below shows, so the formatter is given the
        // same list to map an index back to a label.
        idChart.getXAxis().setValueFormatter(new MarketChartValueFomatter(trends));

        // Each entry uses its position as x, which keeps the points evenly spaced whatever their
        // timestamps.
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < trends.size(); i++) {
            Trend trend = trends.get(i);
            entries.add(new Entry(i, (float) (trend.getExponent() / 1.0f)));
        }
        LineDataSet set1 = new LineDataSet(entries, "data 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.text_orange));
        set1.setHighlightLineWidth(2f);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawFilled(true);
        set1.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.drawable_chart_fill));
        set1.setColor(mContext.getResources().getColor(R.color.text_orange));
        set1.setLineWidth(1f);
        set1.setDrawCircles(false);
        set1.setValueTextSize(12f);
        // create a data object with the datasets
        idChart.setData(new LineData(set1));
        idChart.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void initChartView(LineChart mChart) {
        // The cast requires the chart's parent in card_quote to be a LinearLayout; any other
        // parent type would throw ClassCastException. The margins and the height are converted
        // from dp to pixels before they are applied.
        LinearLayout.LayoutParams chartParams = (LayoutParams) mChart.getLayoutParams();
        chartParams.leftMargin = ScreenSizeUtil.Dp2Px(mContext, 5f);
        chartParams.rightMargin = ScreenSizeUtil.Dp2Px(mContext, 10f);
        chartParams.height = ScreenSizeUtil.Dp2Px(mContext, 150f);
        mChart.setLayoutParams(chartParams);
        //交互设置
        mChart.setDragEnabled(true);// 设置是否可以拖拽
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);//缩放
        mChart.setScaleEnabled(false);// 如果设置了这个。当缩放时缩放X坐标轴和y坐标轴
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        //绘制
        final ChartMakerView makerView = new ChartMakerView(mContext, R.layout.view_chart_markview);
        makerView.setChartView(mChart);// For bounds control
        mChart.setMarker(makerView);
        mChart.invalidate();
        // Selecting a point refreshes the marker with that entry before it is drawn.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                makerView.refreshContent(entry, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // Only the end of a gesture does any work. Clearing the highlights when a drag or tap
        // finishes hides the marker, so it shows only while the finger is on the chart.
        mChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                mChart.highlightValues(null);// 取消区域显示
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

        // x axis style
        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(mContext, R.color.line_color));
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_light));
        xAxis.setTextSize(10f);
        xAxis.setYOffset(5f);
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        xAxis.setAvoidFirstLastClipping(true);
        // Forcing 7 labels spaces them evenly over the x range instead of placing them at entry
        // positions.
        xAxis.setLabelCount(7,true);

        // Both Y axes are disabled. The left axis still scales the line through the range set in
        // setChartView.
        YAxis yAxisLeft = mChart.getAxisLeft();
        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisLeft.setEnabled(false);
    }

    /**
     * tabIndex 0 to 3 picks the range key sent to the presenter. Any other value sends no request
     * and leaves the chart as it was, while the text fields below are still filled.
     */
    public void initData(DdIndex data, int tabIndex) {
        switch (tabIndex) {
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
        cnyRed.setText(data.getCurrent_index());
        // Shows the device's current time, not a time taken from the data.
        newsTime.setText(TimeUtil.getTimeFormat(System.currentTimeMillis()));

        idDollar.setText(data.getIndex_change());
        // An empty rate is shown as 0 and treated as unchanged. A non-empty rate must parse as a
        // double, or parseDouble throws NumberFormatException.
        String index_change_rate = data.getIndex_change_rate();
        double change_rate = 0;
        if (TextUtils.isEmpty(index_change_rate)) {
            index_change_rate = "0";
        }else{
            change_rate = Double.parseDouble(index_change_rate);
        }

        applies.setText(index_change_rate + "%");
        // The sign picks one colour for the rate, the index and the change together. Only the
        // positive case adds the positive_number prefix, so a rate of 2.5 reads as that prefix
        // followed by 2.5%.
        if (change_rate > 0) {
            applies.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            idDollar.setTextColor(ContextCompat.getColor(getContext(), R.color.cny_red));
            applies.setText(getContext().getResources().getString(R.string.positive_number) + index_change_rate + "%");
        } else if (change_rate < 0) {
            applies.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
            idDollar.setTextColor(ContextCompat.getColor(getContext(), R.color.market_green));
        } else {
            applies.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            cnyRed.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            idDollar.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        theHighest24HPrice.setText(data.get_$24hr_high());
        theMinimum24HPrice.setText(data.get_$24hr_lower());
        // The QR bitmap and its image view are both sized to 70 dp, so the code is not scaled when
        // it is set as the background.
        Bitmap bitmap = QRCode.createQRCodeWithLogo("https://www.news-portal.example/apps", ScreenSizeUtil.Dp2Px(getContext(), 70f),
                BitmapFactory.decodeResource(getResources(), R.drawable.news_qrcode_logo));
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) idQrcodeImg.getLayoutParams();
        layoutParams.width = ScreenSizeUtil.Dp2Px(mContext, 70f);
        layoutParams.height = ScreenSizeUtil.Dp2Px(mContext, 70f);
        idQrcodeImg.setLayoutParams(layoutParams);
        idQrcodeImg.setBackground(drawable);
        idQrcodeText.setText("扫码\n查看详情");
    }

    @Override
    public void onSuccess(Object data) {
        setChartView((List<Trend>) data);
    }

    @Override
    public void initView() {

    }
}
