/*
 * Tracks the swipe direction in mState while pages scroll, and can ignore all touch input.
 * onPageScrolled fixes the starting page at the first nonzero offset and flips the direction
 * whenever the leftmost visible page shows that the drag crossed that page. It returns to IDLE
 * when the offset reaches about zero.
 */
package com.talrovex.chaindd.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that tells which way it is moving (getState) and whose swiping can be switched off
 * with setSlide(false).
 */
public class PageStripViewPager extends ViewPager {

    private boolean mSlide = true;
    private int oldPage;
    /**
     * Null until the first scroll, so getState() can return null before any movement.
     */
    private State mState;

    public PageStripViewPager(Context context) {
        super(context);
    }

    public PageStripViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    public State getState() {
        return mState;
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first nonzero offset after rest fixes the direction from the page current then.
        if ((mState == null || mState == State.IDLE) && positionOffset > 0) {
            oldPage = getCurrentItem();
            mState = position == oldPage ? State.GOING_RIGHT : State.GOING_LEFT;
        }
        // position is the leftmost visible page; it equals the starting page only while the next
        // page comes in from the right. From page 2, dragging toward page 3 gives position 2
        // (GOING_RIGHT), and dragging toward page 1 gives position 1 (GOING_LEFT).
        boolean goingRight = position == oldPage;
        if (mState == State.GOING_RIGHT && !goingRight) {
            mState = State.GOING_LEFT;
        } else if (mState == State.GOING_LEFT && goingRight) {
            mState = State.GOING_RIGHT;
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (Math.abs(positionOffset) < 0.0001f) {
            mState = State.IDLE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off, touches are neither intercepted nor handled, while setCurrentItem
        // still changes the page.
        return mSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlide && super.onTouchEvent(ev);
    }
}
