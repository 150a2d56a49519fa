/*
 * Draws a grey track and an orange arc in proportion to the score, both on a circle fitted to the
 * smaller side of the view.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Half-ring gauge of a score from 0 to 100 with the score written in its middle.
 */
public class DashboardView extends View {

    /**
     * Angles run clockwise from 3 o'clock, so the track goes from 150 to 390 degrees and leaves a
     * 120 degree gap at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private int mScore;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
    }

    public void setScoreValue(int score) {
        // Scores are clamped: 150 becomes 100 and -5 becomes 0.
        mScore = Math.max(0, Math.min(100, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        mArcPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the radius. For a 120 px view the stroke is 10 and r is 50, so
        // the ring spans 45 to 55 and leaves 5 px of margin.
        float r = size / 2f - stroke;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mArcPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(0xFFFF7A00);
        // A score of 50 sweeps 120 of the 240 degrees.
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE * mScore / 100f, false, mArcPaint);
        mTextPaint.setTextSize(size / 5f);
        canvas.drawText(String.valueOf(mScore), cx, cy + mTextPaint.getTextSize() / 3f, mTextPaint);
    }
}
