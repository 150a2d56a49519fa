/*
 * Binds the phone-binding fragment's views into its fields and attaches their listeners, then
 * removes them all again on unbind. bind returns an InnerUnbinder, and its constructor does the
 * work. It looks up each required view through the Finder, casts it and stores it on the target.
 * The password view gets a TextWatcher that calls changeBind. The send-code view and the
 * right-text view get debounced click listeners that call sendVerifyNum and bind. The unbinder
 * keeps its own references to those three views and the watcher, so unbind can detach exactly what
 * was attached.
 */
package com.talrovex.chaindd.fragment.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class AccountPhoneFragment$$ViewBinder<T extends AccountPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus every view that received a listener. The constructor does all binding,
   * so the listeners are live as soon as bind returns.
   */
  protected static class InnerUnbinder<T extends AccountPhoneFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove this same watcher instance. A newly built watcher would not match
     * the one registered on the view.
     */
    private TextWatcher view2131231315TextWatcher;

    private View view2131231315;

    private View view2131231155;

    private View view2131231146;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mPhone = finder.findRequiredViewAsType(source, R.id.id_phone, "field 'mPhone'", TextView.class);
      // The description string names both the field and the method, so the error Butter Knife
      // reports for a missing view points at both users of this id.
      view = finder.findRequiredView(source, R.id.password, "field 'mPassword' and method 'changeBind'");
      target.mPassword = (TextView) finder.castView(view, R.id.password, "field 'mPassword'");
      view2131231315 = view;
      // Only onTextChanged acts. changeBind runs on every edit of the code field, including
      // deletions that leave it empty.
      view2131231315TextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.changeBind();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
      ((TextView) view).addTextChangedListener(view2131231315TextWatcher);
      view = finder.findRequiredView(source, R.id.id_send_verify_num, "field 'mVerifyNum' and method 'sendVerifyNum'");
      target.mVerifyNum = (TextView) finder.castView(view, R.id.id_send_verify_num, "field 'mVerifyNum'");
      view2131231155 = view;
      // Butter Knife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
      // normally triggers one sendVerifyNum.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendVerifyNum();
        }
      });
      view = finder.findRequiredView(source, R.id.id_right_text, "field 'mRightText' and method 'bind'");
      target.mRightText = (TextView) finder.castView(view, R.id.id_right_text, "field 'mRightText'");
      view2131231146 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.bind();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any fragment code that touches these fields gets null.
      target.mTitle = null;
      target.mPhone = null;
      target.mPassword = null;
      target.mVerifyNum = null;
      target.mRightText = null;

      ((TextView) view2131231315).removeTextChangedListener(view2131231315TextWatcher);
      view2131231315TextWatcher = null;
      view2131231315 = null;
      // Listeners are detached before the references are dropped. Otherwise the views would keep
      // the anonymous listeners, which capture the target.
      view2131231155.setOnClickListener(null);
      view2131231155 = null;
      view2131231146.setOnClickListener(null);
      view2131231146 = null;

      // Clearing target is what makes a repeated unbind fail the check above.
      this.target = null;
    }
  }
}
