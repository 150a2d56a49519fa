/*
 * Attaches a PlatAfterSignUpFragment to the views of its inflated layout, and later detaches it.
 * The constructor looks up each required view by id, casts it into the fragment's fields, and
 * installs debounced click listeners and text watchers that call the fragment's handler methods.
 * It keeps a reference to every view it put a listener on, so that unbind can remove exactly those
 * listeners, clear the fragment's fields and refuse a second call.
 */
package com.talrovex.chaindd.ui.fragment.account;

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

public class PlatAfterSignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PlatAfterSignUpFragment target;

  /**
   * These view fields hold only the views that got listeners, so unbind can remove them; views
   * bound purely as fields are not kept.
   */
  private View view7f0a0256;

  private View view7f0a0297;

  private TextWatcher view7f0a0297TextWatcher;

  private View view7f0a02ca;

  private TextWatcher view7f0a02caTextWatcher;

  private View view7f0a039b;

  private View view7f0a0246;

  private View view7f0a0099;

  @UiThread
  public PlatAfterSignUpFragment_ViewBinding(final PlatAfterSignUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails fast with the quoted description when the layout lacks the id, so
    // every id here must exist in fragment_sign_up_after_plat.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_get_verify, "field 'mGetVerify' and method 'getVerify'");
    target.mGetVerify = Utils.castView(view, R.id.id_get_verify, "field 'mGetVerify'", TextView.class);
    view7f0a0256 = view;
    // Debounced listener, so rapid repeat taps don't fire getVerify several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_phone, "field 'mPhone' and method 'change'");
    target.mPhone = Utils.castView(view, R.id.id_phone, "field 'mPhone'", ClearEditText.class);
    view7f0a0297 = view;
    // Only onTextChanged forwards, so change() runs on every edit of the phone field; the before
    // and after callbacks are empty.
    view7f0a0297TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0a0297TextWatcher);
    view = Utils.findRequiredView(source, R.id.id_verify_num, "field 'mVerifyNum' and method 'change'");
    target.mVerifyNum = Utils.castView(view, R.id.id_verify_num, "field 'mVerifyNum'", ClearEditText.class);
    view7f0a02ca = view;
    // Same watcher pattern as the phone field, so editing either field re-evaluates the login
    // button.
    view7f0a02caTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0a02caTextWatcher);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    view7f0a039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Bound only as a field, with no listener; the surrounding layout view below receives the tap
    // instead.
    view = Utils.findRequiredView(source, R.id.id_country_code_text, "field 'mCountryCode'");
    target.mCountryCode = Utils.castView(view, R.id.id_country_code_text, "field 'mCountryCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_country_code_layout, "method 'getCountryCode'");
    view7f0a0246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCountryCode();
      }
    });
    // The back view has no field in the fragment and only forwards clicks to back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0099 = view;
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
    PlatAfterSignUpFragment target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the bindings count as released even if a later step
    // throws.
    this.target = null;

    target.mTitle = null;
    target.mGetVerify = null;
    target.mPhone = null;
    target.mVerifyNum = null;
    target.mLogin = null;
    target.mCountryCode = null;

    view7f0a0256.setOnClickListener(null);
    view7f0a0256 = null;
    ((TextView) view7f0a0297).removeTextChangedListener(view7f0a0297TextWatcher);
    view7f0a0297TextWatcher = null;
    view7f0a0297 = null;
    ((TextView) view7f0a02ca).removeTextChangedListener(view7f0a02caTextWatcher);
    view7f0a02caTextWatcher = null;
    view7f0a02ca = null;
    view7f0a039b.setOnClickListener(null);
    view7f0a039b = null;
    view7f0a0246.setOnClickListener(null);
    view7f0a0246 = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
