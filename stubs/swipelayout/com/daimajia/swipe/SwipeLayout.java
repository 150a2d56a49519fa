// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipelayout:library), whose served aar is built
// on the old support library; this one is on AndroidX.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child (the surface) slides left under the finger to show the first child (the
 * bottom view) at the right edge. The bottom view is visible only while the row is not closed.
 */
public class SwipeLayout extends FrameLayout {

    /** How the bottom view shows: LayDown leaves it in place while the surface slides off it. */
    public enum ShowMode {
        LayDown
    }

    /** Told when the row has opened or closed. */
    public interface SwipeListener {
        /**
         * Only opening and closing are reported here; the library's SwipeListener also has
         * onStartOpen, onStartClose, onUpdate and onHandRelease.
         */
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private ShowMode mShowMode = ShowMode.LayDown;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getSurfaceView() && getCurrentBottomView() != null;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(-dragDistance(), Math.min(left, getPaddingLeft()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return dragDistance();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                getCurrentBottomView().setVisibility(left == getPaddingLeft() ? INVISIBLE : VISIBLE);
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft() - getPaddingLeft();
                boolean open = xvel < 0 || (xvel == 0 && -left > dragDistance() / 2);
                settle(open, true);
            }
        });
    }

    /**
     * This stub stores the mode but never reads it, so the bottom view always stays in place at
     * the right edge, whereas the library also has PullOut, which moves the bottom view along with
     * the surface.
     */
    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void open(boolean smooth) {
        settle(true, smooth);
    }

    public void close(boolean smooth) {
        settle(false, smooth);
    }

    private int dragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private void settle(boolean open, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int target = getPaddingLeft() - (open ? dragDistance() : 0);
        if (smooth && mDragHelper.smoothSlideViewTo(surface, target, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            surface.offsetLeftAndRight(target - surface.getLeft());
            if (getCurrentBottomView() != null) {
                getCurrentBottomView().setVisibility(open ? VISIBLE : INVISIBLE);
            }
        }
        if (mOpen != open) {
            mOpen = open;
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                if (open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        View surface = getSurfaceView();
        if (bottomView == null) {
            return;
        }
        // The bottom view sits at the right edge; the surface keeps its open or closed place.
        int r = right - left - getPaddingRight();
        bottomView.layout(r - bottomView.getMeasuredWidth(), bottomView.getTop(), r, bottomView.getBottom());
        if (mOpen) {
            surface.offsetLeftAndRight(getPaddingLeft() - dragDistance() - surface.getLeft());
        }
        bottomView.setVisibility(mOpen ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
