/*
 * Wires the login fragment's widgets to its fields and handler methods, and later undoes that
 * wiring. bind passes the finder, fragment and view source to InnerUnbinder. Its constructor looks
 * up each required view, stores it in the fragment field, keeps its own reference to it, and
 * attaches a click listener or text watcher that calls back into the fragment. unbind must follow
 * that construction exactly once: it clears the fragment fields, detaches each listener through
 * the kept references and drops them, and a second call throws.
 */
package com.talrovex.chaindd.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class LoginFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.account.LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder is already live; a missing
    // or mistyped view makes this call throw before anything is returned, with the earlier views
    // already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.account.LoginFragment> implements Unbinder {
    /**
     * Kept so unbind can hand this exact watcher instance to removeTextChangedListener on the
     * username view, which matches listeners by instance.
     */
    private TextWatcher view2131231481TextWatcher;

    /**
     * Same role as the username watcher, for the password view.
     */
    private TextWatcher view2131231315TextWatcher;

    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it already
     * ran.
     */
    protected T target;

    /**
     * The views are kept apart from the fragment fields so their listeners can still be detached
     * in unbind after those fragment fields are nulled.
     */
    private View view2131230797;

    private View view2131231349;

    private View view2131231481;

    private View view2131231315;

    private View view2131231265;

    private View view2131231396;

    private View view2131230943;

    private View view2131231497;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description if the view is not in the layout, and
      // castView fails if its type does not match the fragment field.
      view = finder.findRequiredView(source, R.id.back, "field 'mBackView' and method 'back'");
      target.mBackView = finder.castView(view, R.id.back, "field 'mBackView'");
      view2131230797 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
      // back() twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.right_image, "field 'mHelpView' and method 'help'");
      target.mHelpView = finder.castView(view, R.id.right_image, "field 'mHelpView'");
      view2131231349 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
      view = finder.findRequiredView(source, R.id.username, "field 'mAccountView' and method 'change'");
      target.mAccountView = finder.castView(view, R.id.username, "field 'mAccountView'");
      view2131231481 = view;
      // Only onTextChanged forwards to the fragment; the other two callbacks exist because the
      // interface requires them. Each edit of the username therefore calls change() once.
      view2131231481TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131231481TextWatcher);
      view = finder.findRequiredView(source, R.id.password, "field 'mPassWordView' and method 'change'");
      target.mPassWordView = finder.castView(view, R.id.password, "field 'mPassWordView'");
      view2131231315 = view;
      // Built the same way as the username watcher, so an edit in either field re-evaluates the
      // login button through the one change() method.
      view2131231315TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131231315TextWatcher);
      view = finder.findRequiredView(source, R.id.login, "field 'mLoginView' and method 'login'");
      target.mLoginView = finder.castView(view, R.id.login, "field 'mLoginView'");
      view2131231265 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
      view = finder.findRequiredView(source, R.id.sign_up_account, "field 'mSignUpView' and method 'signUp'");
      target.mSignUpView = finder.castView(view, R.id.sign_up_account, "field 'mSignUpView'");
      view2131231396 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.signUp();
        }
      });
      view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPassWordView' and method 'forgetPassword'");
      target.mForgetPassWordView = finder.castView(view, R.id.forget_password, "field 'mForgetPassWordView'");
      view2131230943 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
      view = finder.findRequiredView(source, R.id.wechat_login, "field 'mWechatLogin' and method 'wechatLogin'");
      target.mWechatLogin = finder.castView(view, R.id.wechat_login, "field 'mWechatLogin'");
      view2131231497 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.wechatLogin();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind: after the first call, target is null, so a repeat throws
      // instead of touching views that are already detached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment fields are cleared first; the views kept in this unbinder still let the
      // listeners be detached below.
      target.mBackView = null;
      target.mHelpView = null;
      target.mAccountView = null;
      target.mPassWordView = null;
      target.mLoginView = null;
      target.mSignUpView = null;
      target.mForgetPassWordView = null;
      target.mWechatLogin = null;

      view2131230797.setOnClickListener(null);
      view2131230797 = null;
      view2131231349.setOnClickListener(null);
      view2131231349 = null;
      ((TextView) view2131231481).removeTextChangedListener(view2131231481TextWatcher);
      // Dropped only after the removal call above has used it to find the matching listener.
      view2131231481TextWatcher = null;
      view2131231481 = null;
      ((TextView) view2131231315).removeTextChangedListener(view2131231315TextWatcher);
      view2131231315TextWatcher = null;
      view2131231315 = null;
      view2131231265.setOnClickListener(null);
      view2131231265 = null;
      view2131231396.setOnClickListener(null);
      view2131231396 = null;
      view2131230943.setOnClickListener(null);
      view2131230943 = null;
      view2131231497.setOnClickListener(null);
      view2131231497 = null;

      // Cleared last, so that the null check at the top marks this unbinder as spent.
      this.target = null;
    }
  }
}
