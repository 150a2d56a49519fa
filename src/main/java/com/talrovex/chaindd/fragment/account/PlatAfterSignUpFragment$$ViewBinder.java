/*
 * Binds PlatAfterSignUpFragment's views and user events by looking up each required view in the
 * source and sending clicks and text edits to the fragment's methods. bind hands all the work to
 * an InnerUnbinder, whose constructor does every lookup and attaches every listener in one pass.
 * The unbinder keeps each view that got a listener, and both text watchers, so unbind can detach
 * exactly what it attached. The phone field and the verification-code field share one change
 * callback, and unbind works once per bind because it clears target and a second call throws.
 */
package com.talrovex.chaindd.fragment.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class PlatAfterSignUpFragment$$ViewBinder<T extends PlatAfterSignUpFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new unbinder, so binding the same fragment twice attaches a second,
    // independent set of listeners.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PlatAfterSignUpFragment> implements Unbinder {
    protected T target;

    /**
     * Each View field keeps a view that received a listener, so unbind can still reach it after
     * the fragment's own fields have been nulled.
     */
    private View view2131231033;

    private View view2131231122;

    /**
     * The watcher instance is stored because removeTextChangedListener needs the same object that
     * was added.
     */
    private TextWatcher view2131231122TextWatcher;

    private View view2131231203;

    private TextWatcher view2131231203TextWatcher;

    private View view2131231265;

    private View view2131231144;

    private View view2131230797;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the binding that is being looked up.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      // A single lookup serves both the mGetVerify field and the getVerify click method, so the
      // view is found once and then cast.
      view = finder.findRequiredView(source, R.id.id_get_verify, "field 'mGetVerify' and method 'getVerify'");
      target.mGetVerify = (TextView) finder.castView(view, R.id.id_get_verify, "field 'mGetVerify'");
      view2131231033 = view;
      // A debouncing listener drops clicks that come in quick succession, so a double tap calls
      // getVerify only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getVerify();
        }
      });
      view = finder.findRequiredView(source, R.id.id_phone, "field 'mPhone' and method 'change'");
      target.mPhone = (TextView) finder.castView(view, R.id.id_phone, "field 'mPhone'");
      view2131231122 = view;
      // Only onTextChanged forwards to the fragment, and the other two callbacks are empty, so
      // change runs once per edit.
      view2131231122TextWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(view2131231122TextWatcher);
      // This field uses the same change method as the phone field, so an edit to either one makes
      // the fragment re-check both.
      view = finder.findRequiredView(source, R.id.id_verify_num, "field 'mVerifyNum' and method 'change'");
      target.mVerifyNum = (TextView) finder.castView(view, R.id.id_verify_num, "field 'mVerifyNum'");
      view2131231203 = view;
      view2131231203TextWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(view2131231203TextWatcher);
      view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
      target.mLogin = (TextView) finder.castView(view, R.id.login, "field 'mLogin'");
      view2131231265 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
      // relate and back are bound as methods only, so the fragment gets no field for these two
      // views.
      view = finder.findRequiredView(source, R.id.id_relate, "method 'relate'");
      view2131231144 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.relate();
        }
      });
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      view2131230797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The guard makes a second unbind fail instead of dereferencing the view fields that the
      // first call cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's fields are cleared first, so it holds no reference to the released views.
      target.mTitle = null;
      target.mGetVerify = null;
      target.mPhone = null;
      target.mVerifyNum = null;
      target.mLogin = null;

      view2131231033.setOnClickListener(null);
      view2131231033 = null;
      ((TextView) view2131231122).removeTextChangedListener(view2131231122TextWatcher);
      view2131231122TextWatcher = null;
      view2131231122 = null;
      ((TextView) view2131231203).removeTextChangedListener(view2131231203TextWatcher);
      view2131231203TextWatcher = null;
      view2131231203 = null;
      view2131231265.setOnClickListener(null);
      view2131231265 = null;
      view2131231144.setOnClickListener(null);
      view2131231144 = null;
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      // Clearing target is what makes the guard above reject any later call.
      this.target = null;
    }
  }
}
