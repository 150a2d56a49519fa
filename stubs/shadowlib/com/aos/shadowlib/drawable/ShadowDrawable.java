// Stand-in for the shadow drawable library com.aos.shadowlib, which no registry here serves.
package com.aos.shadowlib.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A rounded card background: a rounded rectangle of the filter colour casting a shadow of the
 * shadow colour, set up by chained setters and put on a view by attach + build. The shadow needs
 * the view on a software layer.
 */
public class ShadowDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowColor;
    private int mFilterColor;
    private int mOffsetY;
    private int mRadius;
    private int mEdgeShadowWidth;
    private int mTopMargin;
    private View mView;

    public ShadowDrawable setColor(int color) {
        mShadowColor = color;
        return this;
    }

    public ShadowDrawable setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public ShadowDrawable setRadius(int radius) {
        mRadius = radius;
        return this;
    }

    public ShadowDrawable setEdgeShadowWidth(int edgeShadowWidth) {
        mEdgeShadowWidth = edgeShadowWidth;
        return this;
    }

    /** The colour of the card itself. */
    public ShadowDrawable setFilterColor(int filterColor) {
        mFilterColor = filterColor;
        return this;
    }

    /** Room above the card, inside the view. */
    public ShadowDrawable setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        return this;
    }

    /** The card takes its size from the view it is attached to, so the height given is not needed. */
    public ShadowDrawable setParentHeight(int parentHeight) {
        return this;
    }

    public ShadowDrawable attach(View view) {
        mView = view;
        return this;
    }

    /** Puts this drawable as the background of the attached view. */
    public void build() {
        if (mView != null) {
            mView.setBackground(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Leave room around the card for the shadow, and below it for the offset
        mRect.set(bounds.left + mEdgeShadowWidth, bounds.top + mEdgeShadowWidth + mTopMargin,
                bounds.right - mEdgeShadowWidth, bounds.bottom - mEdgeShadowWidth - mOffsetY);
        mPaint.setColor(mFilterColor);
        mPaint.setShadowLayer(mEdgeShadowWidth, 0, mOffsetY, mShadowColor);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
