/*
 * Binds views from the quotes layout onto a QuotesFragment, wires two click handlers, and returns
 * an unbinder that undoes all of it. bind creates an InnerUnbinder. Its constructor looks up each
 * view by id, assigns it to a field of the fragment, and attaches listeners that call
 * jumpAddOptional and share. unbind nulls those fields, detaches both listeners and clears its
 * target, so it can run only once per bind.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.NoScrollViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class QuotesFragment$$ViewBinder<T extends QuotesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the InnerUnbinder constructor; the returned object is what the
    // caller keeps to undo it.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuotesFragment> implements Unbinder {
    protected T target;

    /**
     * The fragment has no field for the add-to-watchlist view, so the view is held here for unbind
     * to detach its listener.
     */
    private View addOptionalView;

    private View shareView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted description names the field or method that needed
      // the missing id.
      target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
      target.mHeaderLayout = finder.findRequiredViewAsType(source, R.id.id_header_layout, "field 'mHeaderLayout'", LinearLayout.class);
      target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
      target.mSlidingTabLayout = finder.findRequiredViewAsType(source, R.id.tabstrip, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
      target.afreshRequest = finder.findRequiredViewAsType(source, R.id.quotes_afresh_request, "field 'afreshRequest'", TextView.class);
      target.networkError = finder.findRequiredViewAsType(source, R.id.quotes_network_error, "field 'networkError'", LinearLayout.class);
      // The same local view variable is reused for both clickable views; each is saved to its own
      // field before being reassigned.
      View view = finder.findRequiredView(source, R.id.id_add_optional, "method 'jumpAddOptional'");
      addOptionalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.jumpAddOptional();
        }
      });
      view = finder.findRequiredView(source, R.id.id_share, "method 'share'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of running on a
      // null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLine = null;
      target.mHeaderLayout = null;
      target.header = null;
      target.mSlidingTabLayout = null;
      target.mViewPager = null;
      target.afreshRequest = null;
      target.networkError = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // anonymous listeners that capture the target.
      addOptionalView.setOnClickListener(null);
      addOptionalView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      this.target = null;
    }
  }
}
