/*
 * Draws a circle in a fixed fill color with a white check mark whose visible length follows
 * mProgress, from 0 (no mark) to 1 (the whole mark). start(delay) resets progress to 0 and runs a
 * 300 ms animator that raises it and redraws on each frame. onDraw rebuilds the mark path from the
 * current size on every pass, so a resize needs no extra call. Detaching cancels the animator and
 * leaves the mark complete.
 */
package com.talrovex.chaindd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark in a filled circle; start(delay) draws the mark stroke by stroke after delay ms.
 */
public class TickView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private final Path mDrawnPath = new Path();
    /**
     * Starts at 1, so a view that never had start() called shows the whole mark.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xFFFF7A00);
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void start(long delay) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Progress drops to 0 and the view is redrawn at once, so during the start delay only the
        // circle shows. Cancelling any earlier animator first keeps two animators from writing
        // mProgress at the same time.
        mProgress = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(300);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The circle fits the shorter side and everything scales with its radius. For a 100 by 60
        // view, r is 30, the stroke is 6 wide, and the mark runs from (35, 30) down to (47, 42)
        // and up to (65, 19.5).
        float r = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, r, mCirclePaint);
        mTickPaint.setStrokeWidth(r / 5f);
        mTickPath.reset();
        mTickPath.moveTo(w / 2f - r * 0.5f, h / 2f);
        mTickPath.lineTo(w / 2f - r * 0.1f, h / 2f + r * 0.4f);
        mTickPath.lineTo(w / 2f + r * 0.5f, h / 2f - r * 0.35f);
        PathMeasure measure = new PathMeasure(mTickPath, false);
        mDrawnPath.reset();
        // The mark is one moveTo followed by two lines, so it is a single contour and the loop
        // sums just its length. The setPath call below rewinds the measure, which nextContour has
        // moved past the last contour.
        float length = 0;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        // The two strokes are drawn as one path, cut at the current progress.
        measure.setPath(mTickPath, false);
        // With progress 0.5 the segment ends halfway along the combined length, which may fall
        // inside the first or the second stroke. The true argument makes the segment begin with a
        // moveTo.
        measure.getSegment(0, length * mProgress, mDrawnPath, true);
        canvas.drawPath(mDrawnPath, mTickPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            // Progress is set to 1 so that the mark is complete if the view is attached again.
            mProgress = 1f;
        }
    }
}
