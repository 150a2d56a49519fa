/*
 * Wires a BtShareVideoPopupWindow to its inflated layout. The constructor looks up the two share
 * text views into the popup's fields and attaches debounced click listeners to the copy_link and
 * more views, which call copyLink() and more() on the popup. Both clickable views are kept in
 * fields so that unbind() can detach their listeners, and unbind() clears every reference the
 * constructor set.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareVideoPopupWindow_ViewBinding implements Unbinder {
  private BtShareVideoPopupWindow target;

  private View view2131362097;

  private View view2131362788;

  public BtShareVideoPopupWindow_ViewBinding(final BtShareVideoPopupWindow target, View source) {
    this.target = target;

    View view;
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
    view2131362097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'more'");
    view2131362788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    BtShareVideoPopupWindow target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;

    view2131362097.setOnClickListener(null);
    view2131362097 = null;
    view2131362788.setOnClickListener(null);
    view2131362788 = null;
  }
}
