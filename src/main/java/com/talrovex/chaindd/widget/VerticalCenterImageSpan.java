/*
 * An ImageSpan that centers its drawable on the vertical middle of the text instead of sitting it
 * on the baseline.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().bottom;
        // The text's middle is y plus half of (ascent + descent), where ascent is negative. Half
        // the drawable height is then subtracted. For example, y 100, ascent -40, descent 10 and
        // height 30 give (10+100+100-40)/2 - 15 = 70. The height is read from bounds.bottom.
        int transY = (metricsInt.descent + y + y + metricsInt.ascent) / 2 - height / 2;
        // save and restore keep the translation from affecting anything drawn after the span.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
