/*
 * Callbacks for card swipes: progress as a ratio with a direction while dragging, a finished swipe
 * with its item, and onSwipedClear.
 */
package com.talrovex.chaindd.widget.proMessage;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeListener<T> {

    void onSwipedClear();

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

}
