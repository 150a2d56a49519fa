/*
 * Binds the author-and-tag fragment's views and releases them again. bind passes the finder,
 * target and source to InnerUnbinder, whose constructor stores the title, right image, tab layout
 * and view pager into the fragment's fields and puts a click listener on the back view that calls
 * the fragment's back method. unbind undoes each assignment and detaches that listener, and it can
 * run only once per binding.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class AuthorAndTagFragment$$ViewBinder<T extends AuthorAndTagFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that has no access to other binder methods. */
  protected static class InnerUnbinder<T extends AuthorAndTagFragment> implements Unbinder {
    /**
     * Kept so unbind can remove the listener set on it, because the fragment has no field for this
     * view.
     */
    private View backView;

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mRight = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
      backView = finder.findRequiredView(source, R.id.back, "method 'back'");
      // ButterKnife's debouncing listener ignores rapid repeat clicks, so one burst of taps calls
      // back only once.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mRight = null;
      target.mTabLayout = null;
      target.mViewPager = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
