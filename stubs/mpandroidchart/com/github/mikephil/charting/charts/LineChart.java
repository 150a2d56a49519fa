// Stand-in for MPAndroidChart 3.0.3's com.github.mikephil.charting.charts.LineChart, which no registry
// here serves. It keeps its data, components, listeners and settings, draws each data set as a plain
// line (filled when asked) against the left axis, and highlights the nearest value on touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private Highlight[] highlights;
    private IMarker marker;
    private OnChartValueSelectedListener valueSelectedListener;
    private OnChartGestureListener gestureListener;
    private boolean dragEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleEnabled = true;
    /** In dp. */
    private float minOffset = 15f;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float touchDownX;
    private ChartTouchListener.ChartGesture gesture = ChartTouchListener.ChartGesture.NONE;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    /** Takes new data and drops the highlight; call invalidate() to show it. */
    public void setData(LineData data) {
        this.data = data;
        highlights = null;
    }

    /** Highlights the given values, or none for null. */
    public void highlightValues(Highlight[] highs) {
        highlights = highs;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        valueSelectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * This setting and scaleEnabled are only stored: this chart never zooms or scales, so double
     * taps and pinches do nothing.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** The least space around the drawing, in dp. */
    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    /**
     * Only the lines, their fills and the highlights are drawn here: no axes, grid lines, labels,
     * legend, description, value circles or value text, all of which MPAndroidChart draws when
     * they are enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeBounds()) {
            return;
        }
        // Every data set is drawn against the left axis, and the right axis is kept but never
        // read.
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlights(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!dragEnabled && !highlightPerTapEnabled)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                gesture = ChartTouchListener.ChartGesture.NONE;
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, gesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && (gesture == ChartTouchListener.ChartGesture.DRAG
                        || Math.abs(event.getX() - touchDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    gesture = ChartTouchListener.ChartGesture.DRAG;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    highlightAt(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == ChartTouchListener.ChartGesture.NONE
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap always highlights. MPAndroidChart instead clears the highlight and
                    // calls onNothingSelected when the value already highlighted is tapped again.
                    gesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (gestureListener != null) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    if (highlightPerTapEnabled) {
                        highlightAt(event.getX());
                    }
                }
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, gesture);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Works out the drawing area and the value ranges; false when there is nothing to draw. */
    private boolean computeBounds() {
        if (data == null) {
            return false;
        }
        boolean any = false;
        float lowX = Float.MAX_VALUE;
        float highX = -Float.MAX_VALUE;
        float lowY = Float.MAX_VALUE;
        float highY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                lowX = Math.min(lowX, e.getX());
                highX = Math.max(highX, e.getX());
                lowY = Math.min(lowY, e.getY());
                highY = Math.max(highY, e.getY());
                any = true;
            }
        }
        if (!any) {
            return false;
        }
        minX = lowX;
        maxX = highX;
        // The y range is exactly the data's lowest and highest value. MPAndroidChart's YAxis adds
        // 10% of room above and below by default, and it also honours a fixed x-axis minimum or
        // maximum, which this stub ignores.
        minY = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : lowY;
        maxY = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : highY;
        float offset = dp(minOffset);
        content.set(offset, offset, getWidth() - offset, getHeight() - offset);
        return true;
    }

    private float pixelX(float x) {
        float range = maxX - minX;
        return range == 0 ? content.centerX() : content.left + (x - minX) / range * content.width();
    }

    private float pixelY(float y) {
        float range = maxY - minY;
        return range == 0 ? content.centerY() : content.bottom - (y - minY) / range * content.height();
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                line.moveTo(pixelX(e.getX()), pixelY(e.getY()));
            } else {
                line.lineTo(pixelX(e.getX()), pixelY(e.getY()));
            }
        }
        Drawable fill = set.getFillDrawable();
        // A fill is drawn only from a drawable here, whereas MPAndroidChart falls back to the
        // set's fill colour when no drawable is given.
        if (set.isDrawFilledEnabled() && fill != null) {
            // The area under the line, down to the bottom of the drawing.
            Path area = new Path(line);
            area.lineTo(pixelX(set.getEntryForIndex(count - 1).getX()), content.bottom);
            area.lineTo(pixelX(set.getEntryForIndex(0).getX()), content.bottom);
            area.close();
            int saveId = canvas.save();
            canvas.clipPath(area);
            fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            fill.draw(canvas);
            canvas.restoreToCount(saveId);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
    }

    private void drawHighlights(Canvas canvas) {
        if (highlights == null) {
            return;
        }
        for (Highlight h : highlights) {
            if (h.getDataSetIndex() >= data.getDataSets().size()) {
                continue;
            }
            ILineDataSet set = data.getDataSets().get(h.getDataSetIndex());
            float px = pixelX(h.getX());
            float py = pixelY(h.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            canvas.drawLine(px, content.top, px, content.bottom, paint);
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (marker != null) {
                marker.refreshContent(new Entry(h.getX(), h.getY()), h);
                marker.draw(canvas, px, py);
            }
        }
    }

    /** Highlights the value nearest to the touched x and tells the listener. */
    private void highlightAt(float touchX) {
        if (!computeBounds()) {
            return;
        }
        Entry nearest = null;
        int nearestSet = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only horizontal pixel distance counts, and on a tie the earlier data set keeps
                // the highlight. MPAndroidChart picks, among the entries nearest in x, the one
                // closest to the touch point.
                float distance = Math.abs(pixelX(e.getX()) - touchX);
                if (distance < nearestDistance) {
                    nearest = e;
                    nearestSet = s;
                    nearestDistance = distance;
                }
            }
        }
        Highlight h = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        highlights = new Highlight[] {h};
        if (valueSelectedListener != null) {
            valueSelectedListener.onValueSelected(nearest, h);
        }
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
