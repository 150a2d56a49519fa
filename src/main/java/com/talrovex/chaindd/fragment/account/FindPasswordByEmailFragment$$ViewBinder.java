/*
 * Connects a FindPasswordByEmailFragment to its layout through ButterKnife's Finder. The
 * InnerUnbinder constructor assigns the back, help, title, email and submit views to the
 * fragment's fields. It attaches debounced click handlers for back(), help() and submit(), and a
 * TextWatcher that calls change() on each edit of the email field. Every view that carries a
 * listener is kept so that unbind can detach it before dropping the references. unbind clears
 * target, so a second call throws.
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

public class FindPasswordByEmailFragment$$ViewBinder<T extends FindPasswordByEmailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindPasswordByEmailFragment> implements Unbinder {
    protected T target;

    private View backView;
    private View helpView;
    private View emailView;
    private TextWatcher emailTextWatcher;
    private View submitView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local variable is reused for each lookup, and each view is copied into its own field
      // before the variable moves on.
      View view;
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.right_image, "field 'mHelp' and method 'help'");
      target.mHelp = finder.castView(view, R.id.right_image, "field 'mHelp'");
      helpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      // The email view is found as a plain View and cast to TextView when the watcher is attached,
      // since only TextView accepts text listeners.
      view = finder.findRequiredView(source, R.id.email, "field 'mEmail' and method 'change'");
      target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
      emailView = view;
      // Only onTextChanged forwards to the fragment; the before and after callbacks are left
      // empty.
      emailTextWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(emailTextWatcher);
      view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
      target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared, so a repeated call throws instead of
      // touching the views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBack = null;
      target.mHelp = null;
      target.mTitle = null;
      target.mEmail = null;
      target.mSubmit = null;

      backView.setOnClickListener(null);
      backView = null;
      helpView.setOnClickListener(null);
      helpView = null;
      ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
      emailTextWatcher = null;
      emailView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
