package com.talrovex.chaindd.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on RecyclerView children with their adapter position. Touches
 * are never intercepted, so scrolling keeps working.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    // the list and the child under the current touch, found on each intercepted event
    private RecyclerView mRecyclerView;
    private View mChildView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = childPosition();
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onItemClick(mChildView, position);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = childPosition();
                if (position != RecyclerView.NO_POSITION && mListener != null) {
                    mListener.onItemLongClick(mChildView, position);
                }
            }
        });
    }

    /**
     * Adapter position of the touched child, or NO_POSITION when the touch is not on a child.
     */
    private int childPosition() {
        if (mRecyclerView == null || mChildView == null) {
            return RecyclerView.NO_POSITION;
        }
        return mRecyclerView.getChildAdapterPosition(mChildView);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The child is looked up before the detector runs, so its callbacks see this touch's child.
        mRecyclerView = rv;
        mChildView = rv.findChildViewUnder(e.getX(), e.getY());
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
