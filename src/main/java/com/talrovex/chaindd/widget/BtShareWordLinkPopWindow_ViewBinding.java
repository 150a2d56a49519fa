/*
 * Connects the share popup's views and click handlers after its layout is inflated, and unbind
 * undoes it. Each lookup throws an IllegalStateException naming the field when the id is missing
 * or the view has the wrong type, so a layout change fails at bind time. The three clickable views
 * are kept in fields so unbind can remove their listeners. unbind works once, and a second call
 * throws.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

/**
 * Binds the five buttons and routes share_picture, copy_link and more to shareImg(), copyLink()
 * and more(). The two share buttons get their listener in the popup's constructor.
 */
public class BtShareWordLinkPopWindow_ViewBinding implements Unbinder {
  private BtShareWordLinkPopWindow target;

  private View view7f0a0622;

  private View view7f0a05bb;

  private View view7f0a0623;

  public BtShareWordLinkPopWindow_ViewBinding(final BtShareWordLinkPopWindow target, View source) {
    this.target = target;

    View view;
    target.mShareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_picture, "field 'mSharePicture' and method 'shareImg'");
    target.mSharePicture = Utils.castView(view, R.id.share_picture, "field 'mSharePicture'", TextView.class);
    view7f0a0622 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread's next pass, so
    // a quick double tap runs shareImg() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.copy_link, "field 'mCopyLink'", TextView.class);
    view7f0a05bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
    target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", TextView.class);
    view7f0a0623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  public void unbind() {
    BtShareWordLinkPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of running the
    // clearing again.
    this.target = null;

    target.mShareFriends = null;
    target.mShareWechat = null;
    target.mSharePicture = null;
    target.mCopyLink = null;
    target.mMore = null;

    // Removing the listeners drops the anonymous classes' hold on target, which each of them
    // captures.
    view7f0a0622.setOnClickListener(null);
    view7f0a0622 = null;
    view7f0a05bb.setOnClickListener(null);
    view7f0a05bb = null;
    view7f0a0623.setOnClickListener(null);
    view7f0a0623 = null;
  }
}
