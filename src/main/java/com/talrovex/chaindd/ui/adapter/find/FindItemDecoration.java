/*
 * Adds horizontal spacing around the items of a horizontal LinearLayoutManager list. For other
 * layout managers, or a vertical orientation, it keeps the superclass offsets, which are zero.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FindItemDecoration extends RecyclerView.ItemDecoration {
    private int leftMargin;
    private int rightMargin;
    private int dividerWidth;

    public FindItemDecoration(int leftMargin, int rightMargin, int dividerWidth) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.dividerWidth = dividerWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                //横向：首项加左边距，末项加右边距，其余加分隔宽度
                if (itemPosition == 0) {
                    // Because position 0 is tested first, the first item also gets dividerWidth on
                    // its right. A lone item gets leftMargin and dividerWidth but no rightMargin,
                    // and the last item gets no divider.
                    outRect.set(leftMargin, 0, dividerWidth, 0);
                } else if (itemPosition == itemCount - 1) {
                    outRect.set(0, 0, rightMargin, 0);
                } else {
                    outRect.set(0, 0, dividerWidth, 0);
                }
            }
        }
    }
}
