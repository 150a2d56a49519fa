/*
 * Fills the five bound TextView fields of a BtShareTagPopWindow from its inflated layout and
 * clears them again on unbind. Every lookup is required, so a missing id or a view of the wrong
 * type fails during binding rather than leaving a field null.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareTagPopWindow_ViewBinding implements Unbinder {

  private BtShareTagPopWindow target;

  public BtShareTagPopWindow_ViewBinding(BtShareTagPopWindow target, View source) {
    this.target = target;

    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.copyLink = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
    target.browserOpen = Utils.findRequiredViewAsType(source, R.id.browser_open, "field 'browserOpen'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    BtShareTagPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind call hits the check above and
    // throws.
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.copyLink = null;
    target.browserOpen = null;
    target.more = null;
  }
}
