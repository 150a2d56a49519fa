/*
 * Connects the change-password fragment's views to its fields and callbacks, and later undoes that
 * wiring. bind hands the work to InnerUnbinder. Its constructor looks up each required view in
 * source, stores it in the target's fields, and attaches a text watcher to the new-password field
 * and click listeners to the save and back views. The unbinder keeps its own references to the
 * views that got listeners, so unbind can detach exactly those. unbind must follow bind and can
 * succeed only once.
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

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChangePasswordFragment> implements Unbinder {
    protected T target;

    private View newPasswordView;

    /**
     * The same watcher instance is kept so unbind can pass it to removeTextChangedListener; a
     * fresh instance would not match the registered one.
     */
    private TextWatcher newPasswordTextWatcher;

    private View saveView;

    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPassword' and method 'change'");
      target.mNewPassword = (TextView) finder.castView(view, R.id.new_password, "field 'mNewPassword'");
      newPasswordView = view;
      newPasswordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Only this callback forwards to the fragment, so the save color is recomputed on every
          // edit; the before and after callbacks do nothing.
          target.change();
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      };
      ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
      view = finder.findRequiredView(source, R.id.id_right_text, "field 'mSave' and method 'save'");
      target.mSave = (TextView) finder.castView(view, R.id.id_right_text, "field 'mSave'");
      saveView = view;
      // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores rapid repeated
      // taps, so one double tap does not call save() twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.save();
        }
      });
      // The back view is bound only for its click method and has no field in the fragment, so
      // backView is the only reference to it here.
      view = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView = view;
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
      // A second unbind finds target already cleared and throws instead of touching views that
      // were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mNewPassword = null;
      target.mSave = null;

      ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
      // The watcher has just been removed from the field, so both references can now be dropped
      // without leaving a listener attached.
      newPasswordTextWatcher = null;
      newPasswordView = null;
      saveView.setOnClickListener(null);
      saveView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
