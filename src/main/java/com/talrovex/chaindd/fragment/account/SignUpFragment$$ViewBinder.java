/*
 * Connects a SignUpFragment to its views through ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each required view under source and assigns it to the fragment. It then
 * attaches the listeners that drive the sign-up form: the phone, password, verification-number and
 * username fields each get a TextWatcher that calls change, and the back, help, get-code, sign-up
 * and info views get debounced click listeners. The unbinder keeps each view that received a
 * listener, plus its watcher, so that unbind can detach them and null the fragment's fields.
 * unbind may run once; a second call throws.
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

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so an absent or mistyped required view
    // fails during bind itself.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignUpFragment> implements Unbinder {
    /**
     * Each view field holds the exact view that received a listener, because unbind must detach it
     * after the fragment fields are nulled. Each watcher field holds the TextWatcher instance,
     * since removeTextChangedListener needs the same object that was added.
     */
    private View view2131231203;

    private TextWatcher view2131231203TextWatcher;

    private View view2131231034;

    private View view2131231481;

    private TextWatcher view2131231481TextWatcher;

    private View view2131231315;

    private TextWatcher view2131231315TextWatcher;

    private View view2131231395;

    private View view2131230797;

    private View view2131231349;

    private View view2131231316;

    private TextWatcher view2131231316TextWatcher;

    private View view2131231061;

    /**
     * Non-null from construction until the end of unbind; the null check in unbind relies on this.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used only in the error message when the view is missing or has
      // the wrong type.
      view = finder.findRequiredView(source, R.id.back, "field 'mBackView' and method 'back'");
      target.mBackView = finder.castView(view, R.id.back, "field 'mBackView'");
      view2131230797 = view;
      // The debouncing listener suppresses a click that follows too closely on an earlier one, so
      // a double tap on back calls back once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // The title gets no listener, so findRequiredViewAsType assigns it directly and no view
      // field is kept for it here.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.right_image, "field 'mHelpView' and method 'help'");
      target.mHelpView = finder.castView(view, R.id.right_image, "field 'mHelpView'");
      view2131231349 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.help();
        }
      });
      view = finder.findRequiredView(source, R.id.phone, "field 'mPhone' and method 'change'");
      target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
      view2131231316 = view;
      // Only onTextChanged forwards. Each edit of the phone field therefore reruns change, which
      // reads all four input fields.
      view2131231316TextWatcher = new TextWatcher() {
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
      ((TextView) view).addTextChangedListener(view2131231316TextWatcher);
      // The password field gets its own watcher instance, and unbind removes exactly that
      // instance.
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
      // The verification-number field also triggers change, so clearing the code greys the sign-up
      // button again.
      view = finder.findRequiredView(source, R.id.id_verify_num, "field 'mVirifyNum' and method 'change'");
      target.mVirifyNum = finder.castView(view, R.id.id_verify_num, "field 'mVirifyNum'");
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
      // Tapping the get-code view calls getVerifyNum, which decides from the view's current text
      // whether a new code may be requested.
      view = finder.findRequiredView(source, R.id.id_get_verify_num, "field 'mGetVerifyNum' and method 'getVerifyNum'");
      target.mGetVerifyNum = finder.castView(view, R.id.id_get_verify_num, "field 'mGetVerifyNum'");
      view2131231034 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getVerifyNum();
        }
      });
      // The username watcher is added last among the watchers. Its field is still filled only
      // here, and nothing runs change while binding.
      view = finder.findRequiredView(source, R.id.username, "field 'mUserName' and method 'change'");
      target.mUserName = finder.castView(view, R.id.username, "field 'mUserName'");
      view2131231481 = view;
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
      // The sign-up view is both a fragment field, whose background change updates, and a click
      // target for signUp.
      view = finder.findRequiredView(source, R.id.sign_up, "field 'mSignUp' and method 'signUp'");
      target.mSignUp = finder.castView(view, R.id.sign_up, "field 'mSignUp'");
      view2131231395 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.signUp();
        }
      });
      // The info view opens the user agreement through userAgreement.
      view = finder.findRequiredView(source, R.id.id_info, "field 'mInfo' and method 'userAgreement'");
      target.mInfo = finder.castView(view, R.id.id_info, "field 'mInfo'");
      view2131231061 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.userAgreement();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All ten fragment fields are nulled first, including mTitle, which has no listener to
      // remove.
      target.mBackView = null;
      target.mTitle = null;
      target.mHelpView = null;
      target.mPhone = null;
      target.mPassword = null;
      target.mVirifyNum = null;
      target.mGetVerifyNum = null;
      target.mUserName = null;
      target.mSignUp = null;
      target.mInfo = null;

      // Setting a null listener detaches the debounced click listener, so a tap after unbind
      // cannot reach the fragment with cleared fields.
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      view2131231349.setOnClickListener(null);
      view2131231349 = null;

      ((TextView) view2131231316).removeTextChangedListener(view2131231316TextWatcher);
      // Dropping the watcher and the view reference lets the detached view be released together
      // with the fragment.
      view2131231316TextWatcher = null;
      view2131231316 = null;

      ((TextView) view2131231315).removeTextChangedListener(view2131231315TextWatcher);
      view2131231315TextWatcher = null;
      view2131231315 = null;

      ((TextView) view2131231203).removeTextChangedListener(view2131231203TextWatcher);
      view2131231203TextWatcher = null;
      view2131231203 = null;

      view2131231034.setOnClickListener(null);
      view2131231034 = null;

      ((TextView) view2131231481).removeTextChangedListener(view2131231481TextWatcher);
      view2131231481TextWatcher = null;
      view2131231481 = null;

      view2131231395.setOnClickListener(null);
      view2131231395 = null;

      view2131231061.setOnClickListener(null);
      view2131231061 = null;

      // Nulling target last means a later unbind hits the check above instead of detaching
      // listeners again.
      this.target = null;
    }
  }
}
