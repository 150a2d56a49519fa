/*
 * Wires a ChangePasswordFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It attaches text watchers to the two password
 * inputs and debounced click listeners to the confirm and back views, each forwarding to a
 * fragment method. The binding keeps its own reference to every view that got a listener, so
 * unbind can later detach exactly those listeners. unbind works once after construction; a second
 * call throws because the first one cleared target.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and callbacks; unbind sets it to null, and that null also
   * marks the binding as already unbound.
   */
  private ChangePasswordFragment target;

  /**
   * The password input is kept together with its watcher in the next field, so unbind can remove
   * that same watcher instance; removeTextChangedListener matches by identity, so a new watcher
   * object would leave the original attached.
   */
  private View view2131362176;

  private TextWatcher view2131362176TextWatcher;

  private View view2131362175;

  private TextWatcher view2131362175TextWatcher;

  private View view2131363224;

  private View view2131361945;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'afterPasswordChanged'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
    view2131362176 = view;
    // Only afterTextChanged forwards, passing the whole current Editable once per edit; the other
    // two callbacks are empty.
    view2131362176TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterPasswordChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362176TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirm_password, "field 'mEtConfirmPassword' and method 'afterConfirmPasswordChanged'");
    target.mEtConfirmPassword = Utils.castView(view, R.id.et_confirm_password, "field 'mEtConfirmPassword'", ClearEditText.class);
    view2131362175 = view;
    view2131362175TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterConfirmPasswordChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362175TextWatcher);
    // The mismatch text and the two line views get no listener, so the binding keeps no reference
    // to them; unbind only nulls the fragment's fields for them.
    target.mTvPasswordMismatch = Utils.findRequiredViewAsType(source, R.id.tv_password_mismatch, "field 'mTvPasswordMismatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'save'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131363224 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on confirm reaches save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.mLinePassword = Utils.findRequiredView(source, R.id.line_password, "field 'mLinePassword'");
    target.mLineConfirmPassword = Utils.findRequiredView(source, R.id.line_confirm_password, "field 'mLineConfirmPassword'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // On a second unbind target is already null, so the method throws here instead of going on to
    // call methods on view references the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, so it keeps no views once unbound; the binding's
    // own view references are then used one last time to detach the listeners before they are
    // dropped too.
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mTvPasswordMismatch = null;
    target.mTvConfirm = null;
    target.mLinePassword = null;
    target.mLineConfirmPassword = null;

    ((TextView) view2131362176).removeTextChangedListener(view2131362176TextWatcher);
    view2131362176TextWatcher = null;
    view2131362176 = null;
    ((TextView) view2131362175).removeTextChangedListener(view2131362175TextWatcher);
    view2131362175TextWatcher = null;
    view2131362175 = null;
    // Clearing the click listener removes the view's reference to the anonymous listener, which
    // captures target.
    view2131363224.setOnClickListener(null);
    view2131363224 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
