/*
 * Callback contract that a touch-helper adapter implements, so that drags, swipes, selection and
 * release of RecyclerView items reach the adapter as view holders.
 */
package com.talrovex.chaindd.fragment.channelmanager;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

  /**
   * 当item移动时
   * @param orignalPosition 当前item
   * @param targetPositon  需要移动到的目标item
   */
  void onItemMove(RecyclerView.ViewHolder orignalPosition,RecyclerView.ViewHolder targetPositon);

  /**
   * 当item滑动时
   */
  void onItemDissmiss(RecyclerView.ViewHolder viewHolder);

  /**
   * 当item被选择时
   */
  void onItemSelect(RecyclerView.ViewHolder viewHolder);

  /**
   * 当item取消选择时
   */
  void onItemClear(RecyclerView.ViewHolder viewHolder);

}
