/*
 * A ViewPager that touches cannot drag, that changes page without animation, and that tracks which
 * way a scroll is moving. onPageScrolled sets a direction when movement starts, flips it if the
 * movement reverses, and resets it to IDLE once the offset settles near zero. getState exposes
 * that direction.
 */
package com.talrovex.chaindd.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 记录滑动方向的ViewPager，屏蔽触摸滑动，setCurrentItem不带动画切换。
 */
public class PageStripViewPager2 extends ViewPager {
    private boolean noScroll = true;
    private int oldPage;

    public PageStripViewPager2(final Context context) {
        super(context);
    }

    public PageStripViewPager2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        // The direction is fixed at the first nonzero offset. With current item 3, position 3
        // means page 4 is coming in (GOING_RIGHT), and position 2 means page 2 is coming in
        // (GOING_LEFT).
        if (mState == State.IDLE && positionOffset > 0) {
            oldPage = getCurrentItem();
            mState = position == oldPage ? State.GOING_RIGHT : State.GOING_LEFT;
        }

        final boolean goingRight = position == oldPage;

        if (mState == State.GOING_RIGHT && !goingRight) {
            mState = State.GOING_LEFT;
        } else if (mState == State.GOING_LEFT && goingRight) {
            mState = State.GOING_RIGHT;
        }

        // Offsets under 0.0001 count as settled, so float noise at a page edge still resets the
        // state, after the superclass has handled the scroll.
        final float effectOffset = isSmall(positionOffset) ? 0 : positionOffset;

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        if (effectOffset == 0) {
            mState = State.IDLE;
        }
    }

    private boolean isSmall(final float positionOffset) {
        return Math.abs(positionOffset) < 0.0001;
    }

    /**
     * Starts as null, not IDLE, so the first-movement check above cannot fire until a scroll has
     * reported a near-zero offset.
     */
    private State mState;

    public State getState() {
        return mState;
    }

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    @Override
    public void setCurrentItem(final int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent arg0) {
        // Returning false here and in onTouchEvent means user drags never move the pager, so pages
        // change only through code.
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent arg0) {
        return false;
    }

}
