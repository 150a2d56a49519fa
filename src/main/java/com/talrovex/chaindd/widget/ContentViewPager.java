/*
 * A ViewPager that sizes itself to its tallest page, ignores touch swipes so pages change only
 * through setCurrentItem, and tracks scroll direction in a State. onPageScrolled derives that
 * direction from the page a scroll started on and resets it to IDLE once the scroll settles, and
 * getState exposes it.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ContentViewPager extends ViewPager {
  public enum State {
    IDLE, GOING_LEFT, GOING_RIGHT
  }

  private State mState;
  private int oldPage;

  public ContentViewPager(Context context) {
    super(context);
  }

  public ContentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Children are measured with an unspecified height so each reports its natural height, and
      // the tallest becomes the pager's exact height; pages of 300 and 450 px give 450.
      child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      int h = child.getMeasuredHeight();
      if (h > height) height = h;
    }

    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Neither intercepting nor handling touches means the pager never drags between pages, while its
   * children still receive events through dispatchTouchEvent.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return false;
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item, smoothScroll);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // mState starts null, so direction tracking begins only after a settled scroll has set it to
    // IDLE. With current item 2, dragging toward 3 reports position 2 and gives GOING_RIGHT, while
    // dragging toward 1 reports position 1 and gives GOING_LEFT.
    if (mState == State.IDLE && positionOffset > 0) {
      // 只有在这个方法第一次被调用且 positionOffset>0 的时候才能确定用户的意图
      oldPage = getCurrentItem();
      mState = position == oldPage ? State.GOING_RIGHT : State.GOING_LEFT;
    }
    // Re-evaluated on every callback, so a drag that reverses past the starting page flips the
    // state.
    boolean goingRight = position == oldPage;
    if (mState == State.GOING_RIGHT && !goingRight) mState = State.GOING_LEFT;
    else if (mState == State.GOING_LEFT && goingRight) mState = State.GOING_RIGHT;

    // Offsets below 0.0001 count as settled, and IDLE is set only after super has handled this
    // callback.
    float effectiveOffset = isSmall(positionOffset) ? 0 : positionOffset;
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);

    if (effectiveOffset == 0) mState = State.IDLE;
  }

  public State getState() {
    return mState;
  }

  private boolean isSmall(float positionOffset) {
    return Math.abs(positionOffset) < 0.0001;
  }

  /**
   * The one-argument form always jumps without animation.
   */
  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item, false);
  }
}
