/*
 * Connects a RelateAccountFragment to its views through ButterKnife. bind creates an
 * InnerUnbinder, and its constructor finds each required view under source and stores it in the
 * fragment's fields. It also attaches listeners that call the fragment's change, finish, help and
 * back methods. The username and password fields each get a TextWatcher that calls change, and the
 * finish, help and back views get debounced click listeners. The unbinder keeps every view and
 * watcher it attached so that unbind can detach exactly those and null the fragment's fields.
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

public class RelateAccountFragment$$ViewBinder<T extends RelateAccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a required view that is absent makes
    // findRequiredView throw during bind, before any listener is attached to later views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RelateAccountFragment> implements Unbinder {
    /**
     * Each view field holds the exact view that got a listener, so unbind can still reach it after
     * the fragment's own fields are nulled. The watcher fields hold the added TextWatcher, because
     * removeTextChangedListener needs that same object.
     */
    private View view2131231481;

    private TextWatcher view2131231481TextWatcher;

    private View view2131231315;

    private TextWatcher view2131231315TextWatcher;

    private View view2131230933;

    private View view2131231349;

    private View view2131230797;

    /**
     * Set in the constructor and nulled as the last step of unbind, so null here means the
     * bindings are already cleared.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the error message if the view is missing or of the wrong
      // type. castView converts the found view to the type of mUserName.
      view = finder.findRequiredView(source, R.id.username, "field 'mUserName' and method 'change'");
      target.mUserName = finder.castView(view, R.id.username, "field 'mUserName'");
      view2131231481 = view;
      // Only onTextChanged forwards, so change runs on every edit of the username text, including
      // edits made from code.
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
      view = finder.findRequiredView(source, R.id.password, "field 'mPassword' and method 'change'");
      target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
      view2131231315 = view;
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
      // The finish view is both stored on the fragment and given a click listener, so it needs a
      // field here as well as on the fragment.
      view = finder.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'finish'");
      target.mFinish = finder.castView(view, R.id.finish, "field 'mFinish'");
      view2131230933 = view;
      // The debouncing listener suppresses a click that follows too closely on a previous one, so
      // a quick double tap does not run finish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
      view = finder.findRequiredView(source, R.id.right_image, "field 'mHelp' and method 'help'");
      target.mHelp = finder.castView(view, R.id.right_image, "field 'mHelp'");
      view2131231349 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
      // The back view has no field on the fragment; it is held only here so that unbind can remove
      // its click listener.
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
      // A second call to unbind throws because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's fields are cleared first, so the fragment keeps no views once unbind
      // returns.
      target.mUserName = null;
      target.mPassword = null;
      target.mFinish = null;
      target.mHelp = null;

      ((TextView) view2131231481).removeTextChangedListener(view2131231481TextWatcher);
      // Dropping the watcher and view references lets the detached view be released along with the
      // fragment.
      view2131231481TextWatcher = null;
      view2131231481 = null;

      ((TextView) view2131231315).removeTextChangedListener(view2131231315TextWatcher);
      view2131231315TextWatcher = null;
      view2131231315 = null;

      // A null listener replaces the debounced click listener, so taps after unbind no longer
      // reach finish on a fragment with cleared fields.
      view2131230933.setOnClickListener(null);
      view2131230933 = null;

      view2131231349.setOnClickListener(null);
      view2131231349 = null;

      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      this.target = null;
    }
  }
}
