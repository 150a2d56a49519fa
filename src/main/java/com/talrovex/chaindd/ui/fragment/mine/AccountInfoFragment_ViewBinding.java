/*
 * Connects AccountInfoFragment's three label fields and four click handlers to the inflated
 * layout, and undoes all of it in unbind. Each clickable view is kept in its own field so that
 * unbind can remove the listener it set. The listeners are ButterKnife DebouncingOnClickListener
 * instances, which drop clicks that follow too closely on a previous one. Each listener calls the
 * matching annotated method on the fragment.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  private AccountInfoFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the three view fields below serve the
   * same purpose.
   */
  private View backView;

  private View phoneView;

  private View changePasswordView;

  private View wechatBindingView;

  /**
   * target is final so the anonymous listeners can capture it. They would keep calling the
   * fragment after this.target is cleared, which is why unbind also removes them.
   */
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvPhoneBinding = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding, "field 'mTvPhoneBinding'", TextView.class);
    target.mTvWechatBinding = Utils.findRequiredViewAsType(source, R.id.tv_wechat_binding, "field 'mTvWechatBinding'", TextView.class);
    // One local is reused for each clickable view. The method name given in each lookup appears in
    // the exception if that id is missing.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_phone_binding, "method 'phone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_change_password, "method 'changePassword'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_wechat_binding, "method 'onWechatBindingClick'");
    wechatBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatBindingClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTvPhoneBinding = null;
    target.mTvWechatBinding = null;

    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    wechatBindingView.setOnClickListener(null);
    wechatBindingView = null;
  }
}
