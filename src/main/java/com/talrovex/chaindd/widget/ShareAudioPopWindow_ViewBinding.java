/*
 * Binds the three share TextViews of a ShareAudioPopWindow from a source view by id, and sets them
 * back to null on unbind. ButterKnife.bind in the popup's constructor uses this class.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ShareAudioPopWindow_ViewBinding implements Unbinder {
  private ShareAudioPopWindow target;

  public ShareAudioPopWindow_ViewBinding(ShareAudioPopWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView.
    target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
    target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareAudioPopWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFriends = null;
    target.shareWechat = null;
    target.shareWeibo = null;
  }
}
