/*
 * Connects AccountInfoFragment's view fields and click handlers to a view hierarchy, and later
 * undoes that connection. bind passes the Finder, target and source to InnerUnbinder. Its
 * constructor looks up each required view by id, assigns the typed fields on the fragment, and
 * installs click listeners that call the fragment's handler methods. InnerUnbinder keeps each view
 * that got a listener in its own field, so unbind can detach those listeners and clear the
 * fragment's references. unbind works once per bind; a second call throws.
 */
package com.talrovex.chaindd.fragment.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ShSwitchView;

public class AccountInfoFragment$$ViewBinder<T extends AccountInfoFragment> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, so the returned object is both the
    // finished binding and the handle needed to release it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that received a click listener; these references exist so that
   * unbind can still reach those views after binding.
   */
  protected static class InnerUnbinder<T extends AccountInfoFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Each of these view fields keeps one view whose click listener this class installed; the
     * constructor fills them and unbind nulls them.
     */
    private View view2131230977;

    private View view2131230797;

    private View view2131230959;

    private View view2131231014;

    private View view2131231122;

    private View view2131231208;

    private View view2131231136;

    private View view2131231162;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups fail with an error naming the quoted field instead of yielding null, so
      // every assigned fragment field is non-null once the constructor returns.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mAccountLevel = finder.findRequiredViewAsType(source, R.id.id_account_level, "field 'mAccountLevel'", TextView.class);
      target.mWechatShs = finder.findRequiredViewAsType(source, R.id.id_wechat_shs, "field 'mWechatShs'", ShSwitchView.class);
      target.mQQShs = finder.findRequiredViewAsType(source, R.id.id_qq_shs, "field 'mQQShs'", ShSwitchView.class);
      target.mSinaShs = finder.findRequiredViewAsType(source, R.id.id_sina_shs, "field 'mSinaShs'", ShSwitchView.class);
      // The email row is both a field and a click target, so it is looked up once as a plain View,
      // cast for the field, and then kept for later listener removal.
      view = finder.findRequiredView(source, R.id.id_email, "field 'mEmail' and method 'email'");
      target.mEmail = (RelativeLayout) finder.castView(view, R.id.id_email, "field 'mEmail'");
      view2131231014 = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
      // pending, so a quick double tap does not call email twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.email();
        }
      });
      view = finder.findRequiredView(source, R.id.id_phone, "field 'mPhone' and method 'phone'");
      target.mPhone = (RelativeLayout) finder.castView(view, R.id.id_phone, "field 'mPhone'");
      view2131231122 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.phone();
        }
      });
      target.mEmailVerify = finder.findRequiredViewAsType(source, R.id.id_email_verify, "field 'mEmailVerify'", TextView.class);
      target.mEmailDetail = finder.findRequiredViewAsType(source, R.id.id_email_detail, "field 'mEmailDetail'", TextView.class);
      target.mPhoneDetail = finder.findRequiredViewAsType(source, R.id.id_phone_detail, "field 'mPhoneDetail'", TextView.class);
      target.mSinaText = finder.findRequiredViewAsType(source, R.id.id_icon_sina, "field 'mSinaText'", TextView.class);
      target.mWechatText = finder.findRequiredViewAsType(source, R.id.id_icon_wechat, "field 'mWechatText'", TextView.class);
      target.mQQText = finder.findRequiredViewAsType(source, R.id.id_icon_qq, "field 'mQQText'", TextView.class);
      // From here on the views only have a click handler and no field on the fragment, so this
      // class is the only holder of their references.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      view2131230797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.id_account_info_linear, "method 'accoutInfo'");
      view2131230959 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.accoutInfo();
        }
      });
      view = finder.findRequiredView(source, R.id.id_change_password, "method 'changePassword'");
      view2131230977 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changePassword();
        }
      });
      // The three social rows call handlers that are empty in the fragment; the switches inside
      // those rows do the actual work.
      view = finder.findRequiredView(source, R.id.id_wechat_linear, "method 'onClick1'");
      view2131231208 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick1();
        }
      });
      view = finder.findRequiredView(source, R.id.id_qq_linear, "method 'onClick2'");
      view2131231136 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick2();
        }
      });
      view = finder.findRequiredView(source, R.id.id_sina_linear, "method 'onClick3'");
      view2131231162 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick3();
        }
      });
    }

    @Override
    public void unbind() {
      // Copied into a local so that the null test and all the clearing below use the same
      // reference.
      T target = this.target;
      // A repeated unbind fails here, before any setOnClickListener call could run on a view field
      // that has already been nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mAccountLevel = null;
      target.mWechatShs = null;
      target.mQQShs = null;
      target.mSinaShs = null;
      target.mEmail = null;
      target.mPhone = null;
      target.mEmailVerify = null;
      target.mEmailDetail = null;
      target.mPhoneDetail = null;
      target.mSinaText = null;
      target.mWechatText = null;
      target.mQQText = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views no
      // longer hold a path back to the fragment.
      view2131231014.setOnClickListener(null);
      view2131231014 = null;
      view2131231122.setOnClickListener(null);
      view2131231122 = null;
      view2131230797.setOnClickListener(null);
      view2131230797 = null;
      view2131230959.setOnClickListener(null);
      view2131230959 = null;
      view2131230977.setOnClickListener(null);
      view2131230977 = null;
      view2131231208.setOnClickListener(null);
      view2131231208 = null;
      view2131231136.setOnClickListener(null);
      view2131231136 = null;
      view2131231162.setOnClickListener(null);
      view2131231162 = null;

      // Cleared last so that the check at the top rejects any later call.
      this.target = null;
    }
  }
}
