/*
 * getItemOffsets spreads each column gap over the items beside it, and onDraw paints rectangles
 * above and to the right of every visible child in the given colour. Layouts other than
 * GridLayoutManager count as one column.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of the given width between the columns and height between the rows of a grid, painted in
 * one colour.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpace;
    private int mVerticalSpace;
    private Paint mPaint;

    public DividerGridItemDecoration(Context context, int horizontalSpace, int verticalSpace, int color) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, such as one being removed, gets no offsets from this
        // decoration.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each item gives up its share of the gaps, so all columns keep the same width.
        outRect.left = column * mHorizontalSpace / spanCount;
        // With three columns and a 30 px gap, columns 0, 1 and 2 get left/right offsets of 0/20,
        // 10/10 and 20/0. Every item loses 20 px, so the columns stay equal.
        outRect.right = mHorizontalSpace - (column + 1) * mHorizontalSpace / spanCount;
        // Only the first row has no top gap.
        outRect.top = position >= spanCount ? mVerticalSpace : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The top band reaches one gap past both sides of the child, so the corners where gaps
            // meet are filled too.
            c.drawRect(child.getLeft() - mHorizontalSpace, child.getTop() - mVerticalSpace,
                    child.getRight() + mHorizontalSpace, child.getTop(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mHorizontalSpace,
                    child.getBottom(), mPaint);
        }
    }
}
