/*
 * Clips the image to a circle inset by the border thickness, then strokes the ring in the space
 * left outside it.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn as a circle, with an optional ring of the outside colour around it.
 */
public class RoundImageView extends AppCompatImageView {

    private int mBorderThickness = 0;
    /**
     * Colour 0 is fully transparent. With it no ring is drawn, yet the image still shrinks by the
     * thickness.
     */
    private int mBorderOutsideColor = 0;
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBoderOutsideColor(int color) {
        mBorderOutsideColor = color;
        invalidate();
    }

    public void setBoderThickness(int thickness) {
        mBorderThickness = thickness;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(width / 2f, height / 2f, radius - mBorderThickness, Path.Direction.CW);
        int save = canvas.save();
        // The save and restore limit the clip to the image, so the ring drawn afterwards is not
        // clipped.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderThickness > 0 && mBorderOutsideColor != 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(mBorderOutsideColor);
            mBorderPaint.setStrokeWidth(mBorderThickness);
            // A stroke is centred on its radius. For a 100 by 80 view with thickness 4, radius is
            // 40, the image fills a radius of 36 and the ring covers 36 to 40.
            canvas.drawCircle(width / 2f, height / 2f, radius - mBorderThickness / 2f, mBorderPaint);
        }
    }
}
