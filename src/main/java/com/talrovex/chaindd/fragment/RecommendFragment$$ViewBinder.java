/*
 * Binds RecommendFragment's views: bind creates an InnerUnbinder whose constructor finds each
 * required view in the source by resource id, casts it to the field's type and stores it in the
 * fragment's fields. The search icon also gets a click listener that calls searchArticle on the
 * fragment. unbind undoes this by nulling every field, removing that listener and dropping the
 * target, so it can run only once.
 */
package com.talrovex.chaindd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class RecommendFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.RecommendFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.RecommendFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the search view so unbind can still clear its click listener after the target's
     * searchIcon field has been nulled.
     */
    private View view2131231149;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
      target.slidingTab = finder.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
      target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
      target.afreshRequest = finder.findRequiredViewAsType(source, R.id.afresh_request, "field 'afreshRequest'", TextView.class);
      target.networkError = finder.findRequiredViewAsType(source, R.id.network_error, "field 'networkError'", LinearLayout.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.page_strip_viewpager, "field 'viewPager'", PageStripViewPager.class);
      // The search view is fetched once as a plain View because it feeds both the searchIcon field
      // and the click binding, and the description string names both for the error message.
      view = finder.findRequiredView(source, R.id.id_search, "field 'searchIcon' and method 'searchArticle'");
      target.searchIcon = (ImageView) finder.castView(view, R.id.id_search, "field 'searchIcon'");
      view2131231149 = view;
      // DebouncingOnClickListener filters out rapid repeated clicks, so quick taps on the icon
      // lead to a single searchArticle call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchArticle();
        }
      });
      target.management_menu = finder.findRequiredViewAsType(source, R.id.recommend_management_menu, "field 'management_menu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each InnerUnbinder is single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.header = null;
      target.slidingTab = null;
      target.mLine = null;
      target.afreshRequest = null;
      target.networkError = null;
      target.viewPager = null;
      target.searchIcon = null;
      target.management_menu = null;

      view2131231149.setOnClickListener(null);
      view2131231149 = null;

      this.target = null;
    }
  }
}
