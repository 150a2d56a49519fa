/*
 * A RecyclerView used as a letter index bar: touching it reports which visible child lies under
 * the finger and highlights that child's label. onTouchEvent stores the hit index in focusIndex
 * and notifies the listener, and onDraw recolors each child's id_index TextView, the focused one
 * with text_orange and the rest with text_black_light. setFocusIndex lets the caller move the
 * highlight.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;

import java.util.ArrayList;
import java.util.List;

public class IndexBarRecyclerView extends RecyclerView {
  final List<Rect> list = new ArrayList<Rect>();
  private onTouchingListener mListener;
  private int focusIndex = 0;
  private Context mContext;

  public IndexBarRecyclerView(Context context) {
    this(context, null);
  }

  public IndexBarRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndexBarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
  }

  /**
   * Every touch action, moves included, is consumed by returning true, so the bar does not scroll
   * and the listener fires repeatedly as the finger slides; the index passed on counts attached
   * child views.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    int n = getChildCount();
    // Child bounds are collected afresh for each event.
    list.clear();
    for (int i = 0; i < n; i++) {
      View v = getChildAt(i);
      list.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
      if (list.get(i).contains(x, y)) {
        // focusIndex changes only while a listener is set; without one, touches leave the
        // highlight unchanged.
        if (mListener != null) {
          mListener.onTouchingLetterChanged(i);
          invalidate();
          focusIndex = i;
        }
      }
    }
    return true;
  }

  public void setOnTouchingListener(onTouchingListener listener) {
    this.mListener = listener;
  }

  public interface onTouchingListener {
    void onTouchingLetterChanged(int position);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    for (int i = 0; i < getChildCount(); i++) {
      // Each child needs a TextView with id id_index, or the cast or the color call fails.
      TextView view = ((TextView) getChildAt(i).findViewById(R.id.id_index));
      if (i == focusIndex) {
        view.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
      } else {
        view.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_light));
      }
    }
  }

  public void setFocusIndex(int index) {
    focusIndex = index;
    invalidate();
  }

  public int getFocusIndex() {
    return focusIndex;
  }
}
