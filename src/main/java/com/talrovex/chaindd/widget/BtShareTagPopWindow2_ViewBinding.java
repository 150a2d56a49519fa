/*
 * Fills the four bound TextView fields of a BtShareTagPopWindow2 from its inflated view and clears
 * them on unbind. Each lookup is required, so a layout missing any id fails at bind time instead
 * of leaving a field null. Clearing target first lets unbind run only once; a second call throws.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareTagPopWindow2_ViewBinding implements Unbinder {

  private BtShareTagPopWindow2 target;

  public BtShareTagPopWindow2_ViewBinding(BtShareTagPopWindow2 target, View source) {
    this.target = target;

    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
    target.copyLink = Utils.findRequiredViewAsType(source, R.id.copy_link, "field 'copyLink'", TextView.class);
  }

  @Override
  public void unbind() {
    BtShareTagPopWindow2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
    target.copyLink = null;
  }
}
