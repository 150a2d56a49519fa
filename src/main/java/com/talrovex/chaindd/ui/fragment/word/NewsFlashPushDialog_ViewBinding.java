/*
 * Attaches click listeners that call close on the left button and viewNews on the right button.
 * Both views are kept so unbind can detach the listeners later.
 */
package com.talrovex.chaindd.ui.fragment.word;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class NewsFlashPushDialog_ViewBinding implements Unbinder {
  private NewsFlashPushDialog target;

  private View leftBtnView;
  private View rightBtnView;

  public NewsFlashPushDialog_ViewBinding(final NewsFlashPushDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'close'");
    leftBtnView = view;
    // The debouncing listener drops a repeat click arriving right after one already handled, so
    // close runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'viewNews'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewNews();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the buttons no longer reach the dialog through them.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
