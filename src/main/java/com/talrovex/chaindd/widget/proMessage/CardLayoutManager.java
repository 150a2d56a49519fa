/*
 * Lays out a RecyclerView as a centred pile of at most DEFAULT_SHOW_ITEM + 1 cards, with each
 * lower card shifted right and down by a fixed step. Only the top card gets a touch listener, and
 * that listener passes a finger-down to the ItemTouchHelper so the card starts swiping.
 */
package com.talrovex.chaindd.widget.proMessage;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private int translationX = 0;
    /**
     * TransX is the per-layer step in pixels. It is applied to both translationX and translationY.
     */
    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, int TransX) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
        translationX = TransX;

    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Each layout rebuilds the pile from scratch: attached cards go to the scrap pool and are
        // fetched again by position.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        // itemCount becomes the highest position to draw. Ten items give 2 (positions 2, 1, 0),
        // two items give 1, and zero items give -1, so the loop does not run.
        if (itemCount > CardConfig.DEFAULT_SHOW_ITEM) {
            itemCount = CardConfig.DEFAULT_SHOW_ITEM;
        } else {
            itemCount = itemCount - 1;
        }

        // 从底层卡片向顶层卡片依次布局，居中摆放并逐层偏移
        for (int position = itemCount; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);

            int widthSpace = getWidth() - view.getMeasuredWidth();
            int heightSpace = getHeight() - view.getMeasuredHeight();

            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + view.getMeasuredWidth(),
                    heightSpace / 2 + view.getMeasuredHeight());

            // Clears any listener that a recycled view still carries from an earlier turn as the
            // top card.
            view.setOnTouchListener(null);
            if (itemCount < CardConfig.DEFAULT_SHOW_ITEM) {

                view.setTranslationX(translationX * position);
                view.setTranslationY(translationX * position);

                if (position == 0) {
                    view.setOnTouchListener(mOnTouchListener);
                }

            } else {

                if (position == 0) {
                    view.setOnTouchListener(mOnTouchListener);
                } else if (position < itemCount) {
                    view.setTranslationX(translationX * position);
                    view.setTranslationY(translationX * position);

                } else {
                    // The last card copies the offset of the card above it. With itemCount 2,
                    // positions 1 and 2 both shift one step, so position 2 lies directly under
                    // position 1.
                    view.setTranslationX(translationX * (position - 1));
                    view.setTranslationY(translationX * (position - 1));

                }
            }
        }
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(v);

            // Only ACTION_DOWN starts the swipe. Returning false leaves every event to the view's
            // own handling.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mItemTouchHelper.startSwipe(childViewHolder);
            }

            return false;
        }
    };
}
