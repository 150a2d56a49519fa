package com.talrovex.chaindd.widget.word.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of the card's bottom part: square top, rounded bottom corners. The colour comes from setColor; without the noShadow flag the
 * shape casts a soft shadow.
 */
public class BottomDrawable extends Drawable {

    private static final float RADIUS = 16f;
    private static final float SHADOW = 8f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BottomDrawable() {
        setColor(Color.WHITE);
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    public void setColor(int color, boolean noShadow) {
        mPaint.setColor(color);
        if (noShadow) {
            mPaint.clearShadowLayer();
        } else {
            mPaint.setShadowLayer(SHADOW, 0, 0, 0x33000000);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF rect = new RectF(b.left + SHADOW, b.top - RADIUS, b.right - SHADOW, b.bottom - SHADOW);
        canvas.save();
        canvas.clipRect(b);
        canvas.drawRoundRect(rect, RADIUS, RADIUS, mPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
