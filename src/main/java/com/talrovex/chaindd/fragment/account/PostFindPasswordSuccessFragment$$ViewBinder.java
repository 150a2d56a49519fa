/*
 * Binds PostFindPasswordSuccessFragment's seven view fields and its two click handlers, login and
 * back, by looking up each required view in the source. The InnerUnbinder constructor does all of
 * the binding, and unbind clears every field, detaches the two click listeners and then clears
 * target, so a second unbind throws.
 */
package com.talrovex.chaindd.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class PostFindPasswordSuccessFragment$$ViewBinder<T extends PostFindPasswordSuccessFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostFindPasswordSuccessFragment> implements Unbinder {
    protected T target;

    /**
     * Only the two views that got click listeners are kept, since unbind must reach them to detach
     * those listeners.
     */
    private View view2131231265;

    private View view2131230797;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // These three info views are plain field bindings with no listeners.
      target.mFirstInfo = finder.findRequiredViewAsType(source, R.id.id_find_password_info_first, "field 'mFirstInfo'", TextView.class);
      target.mMiddleInfo = finder.findRequiredViewAsType(source, R.id.id_find_password_info_middle, "field 'mMiddleInfo'", TextView.class);
      target.mLastInfo = finder.findRequiredViewAsType(source, R.id.id_find_password_info_last, "field 'mLastInfo'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
      target.mLogin = (TextView) finder.castView(view, R.id.login, "field 'mLogin'");
      view2131231265 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
      // The back view is both an ImageView field and a click target, so one lookup is cast and
      // also given a listener.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      view2131230797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // Title and help are independent lookups, so their position after the listeners makes no
      // difference.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mHelp = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mHelp'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guard against unbinding twice, because the view references are already cleared after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFirstInfo = null;
      target.mMiddleInfo = null;
      target.mLastInfo = null;
      target.mLogin = null;
      target.mBack = null;
      target.mTitle = null;
      target.mHelp = null;

      // Listeners are detached after the fragment's fields are cleared, using the references this
      // unbinder kept.
      view2131231265.setOnClickListener(null);
      view2131231265 = null;
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      this.target = null;
    }
  }
}
