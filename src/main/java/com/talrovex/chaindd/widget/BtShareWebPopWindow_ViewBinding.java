/*
 * Assigns the six text views of the web share layout into the matching fields of a
 * BtShareWebPopWindow, failing fast if any id is missing or is not a TextView; unbind() clears
 * those fields again.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareWebPopWindow_ViewBinding implements Unbinder {
  private BtShareWebPopWindow target;

  /**
   * No click listeners are attached here, because the popup sets its own listeners on these views
   * after binding.
   */
  public BtShareWebPopWindow_ViewBinding(BtShareWebPopWindow target, View source) {
    this.target = target;

    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.copyLink = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
    target.browserOpen = Utils.findRequiredViewAsType(source, R.id.browser_open, "field 'browserOpen'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    BtShareWebPopWindow target = this.target;
    // Clearing target first makes a repeated unbind() throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.copyLink = null;
    target.refresh = null;
    target.browserOpen = null;
    target.more = null;
  }
}
