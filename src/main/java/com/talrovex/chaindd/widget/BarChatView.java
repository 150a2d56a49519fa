/*
 * setData copies the eight range counts of a MarketDistribution into an array, in fixed order from
 * the largest fall to the largest rise, then invalidates. onDraw scales each bar against the
 * largest count. Nothing is drawn until setData has run and the view has a width.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talrovex.chaindd.bean.quotes.MarketDistribution;

/**
 * Bar chart of the market's rise/fall distribution: one bar per change range, from below -10%
 * to above +10%, falls in green and rises in red, with the count over each bar.
 */
public class BarChatView extends View {

    /**
     * Empty until setData, so onDraw returns early before any data arrives.
     */
    private int[] mValues = new int[0];
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChatView(Context context) {
        this(context, null);
    }

    public BarChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.GRAY);
    }

    public void setData(MarketDistribution data) {
        mValues = new int[]{
                data.getLess_than_minus_ten(), data.getMinus_ten_to_minus_seven(),
                data.getMinus_seven_to_minus_three(), data.getMinus_three_to_zero(),
                data.getZero_to_three(), data.getThree_to_seven(),
                data.getSeven_to_ten(), data.getMore_than_ten()};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mValues.length;
        if (count == 0 || getWidth() == 0) {
            return;
        }
        // Starting at 1 keeps the division from being by zero when every count is 0; all bars are
        // then flat at the bottom, with 0 written above them.
        int max = 1;
        for (int v : mValues) {
            max = Math.max(max, v);
        }
        // The text height is a tenth of the view height, and 1.5 text heights are kept free above
        // the tallest bar for its label. For example, a 200px view gives 20px text and a 170px bar
        // area.
        float textSize = getHeight() / 10f;
        mTextPaint.setTextSize(textSize);
        // Each value gets an equal slot, and its bar fills the middle half. With 800px and 8
        // values, the slot is 100, the bar is 50, and the first bar runs from 25 to 75.
        float slot = getWidth() / (float) count;
        float barWidth = slot / 2f;
        float chartHeight = getHeight() - textSize * 1.5f;
        for (int i = 0; i < count; i++) {
            float left = slot * i + (slot - barWidth) / 2f;
            float top = getHeight() - chartHeight * mValues[i] / max;
            // count / 2 is 4, so indices 0 to 3 (the fall ranges in setData's order) are green and
            // 4 to 7 are red.
            mBarPaint.setColor(i < count / 2 ? 0xFF1DBF60 : 0xFFF04A5A);
            canvas.drawRect(left, top, left + barWidth, getHeight(), mBarPaint);
            // The count is centred over the bar, a third of the text size above its top.
            canvas.drawText(String.valueOf(mValues[i]), left + barWidth / 2f, top - textSize / 3f, mTextPaint);
        }
    }
}
