/*
 * Connects an AddOptionalFragment's view fields to views looked up in a source through a Finder,
 * and hooks the back and finish views to the fragment's back() and finish() methods with debounced
 * click listeners. bind returns an InnerUnbinder, which does every lookup in its constructor and
 * keeps the two clickable views so that unbind can detach their listeners. unbind may run only
 * once per binding, because the second call finds target cleared and throws.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class AddOptionalFragment$$ViewBinder<T extends AddOptionalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new InnerUnbinder is made per call, so each bind of a fragment needs its own matching
    // unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddOptionalFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's own field is nulled
     * separately.
     */
    private View backView;

    private View finishView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description text names both the field and the method, so a missing view reports every
      // binding that depends on it.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      backView = view;
      // The debounced listener drops repeated clicks that arrive before the first has been
      // handled, so back() is not run twice by one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // Views without clicks are found and cast in one step, with no local reference kept.
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.id_right_text, "field 'mFinish' and method 'finish'");
      target.mFinish = (TextView) finder.castView(view, R.id.id_right_text, "field 'mFinish'");
      finishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
      target.slidingTab = finder.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
      target.mHeaderLine = finder.findRequiredView(source, R.id.id_header_line, "field 'mHeaderLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The cleared target doubles as the already-unbound marker, so a second unbind fails here
      // instead of touching null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBack = null;
      target.mTitle = null;
      target.mFinish = null;
      target.slidingTab = null;
      target.viewPager = null;
      target.mHeaderLine = null;

      // Listeners are removed from the views themselves, because the views may outlive the
      // fragment's field references.
      backView.setOnClickListener(null);
      backView = null;
      finishView.setOnClickListener(null);
      finishView = null;

      this.target = null;
    }
  }
}
