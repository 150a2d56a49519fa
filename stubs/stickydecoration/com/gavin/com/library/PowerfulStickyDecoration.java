// Stand-in for StickyDecoration (Gavin-ZYX, com.gavin.com.library:stickyDecoration), which no registry here serves.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header view above the first row of each group (rows of one group share a group name)
 * and keeps the header of the top row's group stuck to the top of the list; the next group's
 * header pushes it up.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener mGroupListener;
    private final int mGroupHeight;
    /** Header views by group name, made once each. */
    private final Map<String, View> mHeaderViews = new HashMap<>();

    private PowerfulStickyDecoration(PowerGroupListener groupListener, int groupHeight) {
        mGroupListener = groupListener;
        mGroupHeight = groupHeight;
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        String name = mGroupListener.getGroupName(position);
        return name != null && !name.equals(mGroupListener.getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mGroupHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int top;
            if (i == 0) {
                // The top row's header sticks, unless its group ends in this row and the next
                // header pushes it up.
                top = parent.getPaddingTop();
                boolean lastInGroup = position + 1 < itemCount && isFirstInGroup(position + 1);
                if (lastInGroup && child.getBottom() - mGroupHeight < top) {
                    top = child.getBottom() - mGroupHeight;
                }
            } else if (isFirstInGroup(position)) {
                top = child.getTop() - mGroupHeight;
            } else {
                continue;
            }
            drawHeader(c, position, left, top, right);
        }
    }

    private void drawHeader(Canvas c, int position, int left, int top, int right) {
        String name = mGroupListener.getGroupName(position);
        View header = mHeaderViews.get(name);
        if (header == null) {
            header = mGroupListener.getGroupView(position);
            if (header == null) {
                return;
            }
            mHeaderViews.put(name, header);
        }
        int width = right - left;
        if (header.getWidth() != width || header.getHeight() != mGroupHeight) {
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, width, mGroupHeight);
        }
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final PowerGroupListener mGroupListener;
        private int mGroupHeight;

        private Builder(PowerGroupListener groupListener) {
            mGroupListener = groupListener;
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupHeight(int groupHeight) {
            mGroupHeight = groupHeight;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(mGroupListener, mGroupHeight);
        }
    }
}
