/*
 * Looks up the five views of one chat room list row by id and stores them in the row holder's
 * fields, then clears them again on unbind. The constructor must run against the inflated row, and
 * unbind may run only once per binding.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class ChatRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRoomListAdapter.ViewHolder target;

  public ChatRoomListAdapter$ViewHolder_ViewBinding(ChatRoomListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", RoundedImageView.class);
    target.mIconStutus = Utils.findRequiredView(source, R.id.icon_status, "field 'mIconStutus'");
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mTvStatusDes'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRoomListAdapter.ViewHolder target = this.target;
    // Target is nulled just below, so a second unbind call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mIconStutus = null;
    target.mTvStatus = null;
    target.mTvStatusDes = null;
    target.mTvTitle = null;
  }
}
