/*
 * Holds the tab views as a horizontal LinearLayout and draws over them. A 2 dp indicator sits at
 * the bottom under mSelectedPosition, blended toward the next tab by mSelectionOffset. When the
 * gap width is above 0, a divider fills each gap between tabs. SlidingTabLayout feeds the position
 * and offset through onViewPagerPageChanged and sets the gap through setTabGap.
 */
package com.talrovex.chaindd.widget.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tabs inside SlidingTabLayout. Draws the indicator under the selected tab (moving with
 * the pager's scroll) and the dividers between tabs.
 */
public class SlidingTabStrip extends LinearLayout {

    /**
     * Colors are picked by tab index, cycling: with two colors, tabs 0, 2 and 4 use the first. The
     * arrays must not be empty, since the index is taken modulo their length.
     */
    private int[] mIndicatorColors = {Color.BLACK};
    private int[] mDividerColors = {Color.TRANSPARENT};
    private int mDividerWidth;
    private boolean mSameWidthWithTitle = true;
    private final int mIndicatorHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mSelectedPosition;
    private float mSelectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this turns drawing on so the indicator and
        // dividers appear.
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        mDividerColors = colors;
        invalidate();
    }

    void setTabGap(int width) {
        // Stores the width only. The gap reaches the tabs as margins when SlidingTabLayout
        // rebuilds them, and reaches the dividers on the next draw.
        mDividerWidth = width;
    }

    int getTabGap() {
        return mDividerWidth;
    }

    /** True: the indicator is as wide as the tab's title; false: as wide as the whole tab. */
    public void setSameWidthWithTitle(boolean same) {
        mSameWidthWithTitle = same;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    private int[] indicatorBounds(View tab) {
        int left = tab.getLeft();
        int right = tab.getRight();
        if (mSameWidthWithTitle) {
            TextView title = findTitle(tab);
            // A zero width means the title is not laid out yet, and the indicator then spans the
            // whole tab. Otherwise it is centred on the tab at the text's measured width: a tab
            // from 100 to 200 with 40 px of text gives 130 to 170.
            if (title != null && title.getWidth() > 0) {
                float textWidth = title.getPaint().measureText(title.getText().toString());
                int center = (left + right) / 2;
                left = (int) (center - textWidth / 2);
                right = (int) (center + textWidth / 2);
            }
        }
        return new int[]{left, right};
    }

    /**
     * Depth-first search that returns the view itself if it is a TextView, or else the first
     * TextView found in child order.
     */
    private static TextView findTitle(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTitle(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        // Nothing is drawn before tabs exist or when the position is past the last tab.
        if (childCount == 0 || mSelectedPosition >= childCount) {
            return;
        }
        int[] bounds = indicatorBounds(getChildAt(mSelectedPosition));
        int color = mIndicatorColors[mSelectedPosition % mIndicatorColors.length];
        if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
            // Between two tabs the indicator slides from one to the other.
            int[] next = indicatorBounds(getChildAt(mSelectedPosition + 1));
            // Linear blend toward the next tab: offset 0.25 from 100..200 toward 220..300 gives
            // 0.25·220 + 0.75·100 = 130 and 0.25·300 + 0.75·200 = 225.
            bounds[0] = (int) (mSelectionOffset * next[0] + (1f - mSelectionOffset) * bounds[0]);
            bounds[1] = (int) (mSelectionOffset * next[1] + (1f - mSelectionOffset) * bounds[1]);
        }
        mPaint.setColor(color);
        canvas.drawRect(bounds[0], height - mIndicatorHeight, bounds[1], height, mPaint);

        if (mDividerWidth > 0) {
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mPaint.setColor(mDividerColors[i % mDividerColors.length]);
                // Each divider fills the gap to the right of tab i over the middle half of the
                // height. The last tab has no gap and gets no divider.
                canvas.drawRect(child.getRight(), height / 4f, child.getRight() + mDividerWidth,
                        height * 3 / 4f, mPaint);
            }
        }
    }
}
