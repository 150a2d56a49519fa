/*
 * Wires the reset-by-phone fragment's views to its fields and handlers using ButterKnife's Finder.
 * bind creates an InnerUnbinder, whose constructor finds each view by id in source, stores it in
 * the target's field, and attaches listeners. Edits in the phone, code and both password fields
 * all call target.change(). Taps on the send-code, submit, help, back and change-to-email views
 * call the matching target method. The unbinder keeps every view and watcher so that unbind can
 * detach them and clear the target's fields, and unbind may run only once per bind.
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

public class FindPasswordByPhoneFragment$$ViewBinder<T extends FindPasswordByPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the caller's only handle for releasing these listeners and view
    // references later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that got a listener, so that unbind can reach the same objects
   * the constructor used.
   */
  protected static class InnerUnbinder<T extends FindPasswordByPhoneFragment> implements Unbinder {
    protected T target;

    private View phoneView;

    /**
     * The exact watcher instance is kept because removeTextChangedListener detaches only the
     * object that was added.
     */
    private TextWatcher phoneTextWatcher;

    private View verifyNumView;

    private TextWatcher verifyNumTextWatcher;

    private View sendVerifyNumView;

    private View passwordView;

    private TextWatcher passwordTextWatcher;

    private View verifyPasswordView;

    private TextWatcher verifyPasswordTextWatcher;

    private View submitView;

    private View helpView;

    private View backView;

    private View changeEmailView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      // The description string names the field and handler that depend on this id, and
      // findRequiredView uses it in the error raised when the layout lacks the view.
      view = finder.findRequiredView(source, R.id.id_phone, "field 'mPhone' and method 'change'");
      // castView checks that the found view has the field's declared type before it is stored in
      // the target.
      target.mPhone = (TextView) finder.castView(view, R.id.id_phone, "field 'mPhone'");
      phoneView = view;
      phoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void afterTextChanged(Editable p1) {
        }
      };
      ((TextView) view).addTextChangedListener(phoneTextWatcher);
      view = finder.findRequiredView(source, R.id.id_verify_num, "field 'mVerifyNum' and method 'change'");
      target.mVerifyNum = (TextView) finder.castView(view, R.id.id_verify_num, "field 'mVerifyNum'");
      verifyNumView = view;
      verifyNumTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void afterTextChanged(Editable p1) {
        }
      };
      ((TextView) view).addTextChangedListener(verifyNumTextWatcher);
      view = finder.findRequiredView(source, R.id.id_send_verify_num, "field 'mSendVerifyNum' and method 'sendVerifyNum'");
      target.mSendVerifyNum = (TextView) finder.castView(view, R.id.id_send_verify_num, "field 'mSendVerifyNum'");
      sendVerifyNumView = view;
      // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
      // handled, so a quick double tap does not request two codes.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendVerifyNum();
        }
      });
      view = finder.findRequiredView(source, R.id.id_new_password, "field 'mPassword' and method 'change'");
      target.mPassword = (TextView) finder.castView(view, R.id.id_new_password, "field 'mPassword'");
      passwordView = view;
      passwordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void afterTextChanged(Editable p1) {
        }
      };
      ((TextView) view).addTextChangedListener(passwordTextWatcher);
      view = finder.findRequiredView(source, R.id.id_verify_password, "field 'mVerifyPassword' and method 'change'");
      target.mVerifyPassword = (TextView) finder.castView(view, R.id.id_verify_password, "field 'mVerifyPassword'");
      verifyPasswordView = view;
      verifyPasswordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
        }

        @Override
        public void afterTextChanged(Editable p1) {
        }
      };
      ((TextView) view).addTextChangedListener(verifyPasswordTextWatcher);
      // The handler name is spelled submmit as it is in the fragment, and it must stay the same in
      // both places.
      view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submmit'");
      target.mSubmit = (TextView) finder.castView(view, R.id.submit, "field 'mSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submmit();
        }
      });
      view = finder.findRequiredView(source, R.id.right_image, "field 'mHelp' and method 'help'");
      target.mHelp = (ImageView) finder.castView(view, R.id.right_image, "field 'mHelp'");
      helpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
      // Back and change-email have no field on the target, so only the view is kept, just so
      // unbind can clear its click listener.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.id_change_by_email, "method 'changeEmail'");
      changeEmailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeEmail();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call throws rather than touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's fields stops it from holding on to views from a destroyed layout.
      target.mTitle = null;
      target.mPhone = null;
      target.mVerifyNum = null;
      target.mSendVerifyNum = null;
      target.mPassword = null;
      target.mVerifyPassword = null;
      target.mSubmit = null;
      target.mHelp = null;

      ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
      // The watcher is removed before its reference is dropped, because afterwards nothing could
      // reach it to detach it.
      phoneTextWatcher = null;
      phoneView = null;

      ((TextView) verifyNumView).removeTextChangedListener(verifyNumTextWatcher);
      verifyNumTextWatcher = null;
      verifyNumView = null;

      sendVerifyNumView.setOnClickListener(null);
      sendVerifyNumView = null;

      ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
      passwordTextWatcher = null;
      passwordView = null;

      ((TextView) verifyPasswordView).removeTextChangedListener(verifyPasswordTextWatcher);
      verifyPasswordTextWatcher = null;
      verifyPasswordView = null;

      submitView.setOnClickListener(null);
      submitView = null;
      helpView.setOnClickListener(null);
      helpView = null;
      backView.setOnClickListener(null);
      backView = null;
      changeEmailView.setOnClickListener(null);
      changeEmailView = null;

      // Clearing target last makes any later unbind call hit the already-cleared check.
      this.target = null;
    }
  }
}
