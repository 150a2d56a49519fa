/*
 * Adapts ItemTouchHelper to an ItemTouchHelperAdapter: drag moves, selection and release are
 * forwarded to the adapter, while swiping is disabled.
 */
package com.talrovex.chaindd.ui.fragment.channelmanager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用ItemTouchHelper的回调来实现item在RecyclerView中的拖动
 * 需要实现它的几个回调函数
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter){
        mAdapter=adapter;
    }
    /**
     * 去配置一个item条目里面四边有效的移动方向；不支持滑动删除
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // All four directions let a dragged item cross both rows and columns when the list is laid
        // out as a grid.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 当拖动的时候回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder target) {
        //得到拖动View开始的位置和停止位置；
        mAdapter.onItemMove(srcHolder,target);
        // Returning true tells ItemTouchHelper the move was accepted; the data itself is moved by
        // the adapter.
        return true;
    }

    /**
     * 当滑动的时候回调
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With this enabled, ItemTouchHelper starts a drag on any long-pressed item by itself,
        // with no startDrag call needed.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When the state returns to idle, the holder passed in is null, so only drag or swipe
        // states reach onItemSelect.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            mAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter's reset is skipped while the RecyclerView is computing a layout, when
        // adapter changes are not allowed.
        if(!recyclerView.isComputingLayout()){
            mAdapter.onItemClear(viewHolder);
        }
    }
}
