/*
 * Connects DdIndexFragment's annotated fields and click handlers to views in the inflated layout.
 * The constructor looks up each view by id, casts it to the field's type, stores it on the target,
 * and installs click listeners that forward to onclick and back. unbind reverses this by clearing
 * the fields and listeners, and it may run only once per binding.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.PageStripViewPager2;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class DdIndexFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DdIndexFragment target;

  /**
   * Kept so unbind can remove the listeners from the two clickable views after the fields are
   * cleared; back has no field of its own on the fragment.
   */
  private View viewQuoteShare;

  private View viewBack;

  public DdIndexFragment_ViewBinding(final DdIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // class; the string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mBtmSlidingtablayout = Utils.findRequiredViewAsType(source, R.id.m_btm_slidingtablayout, "field 'mBtmSlidingtablayout'", SlidingTabLayout.class);
    target.mBtmViewpager = Utils.findRequiredViewAsType(source, R.id.m_btm_viewpager, "field 'mBtmViewpager'", PageStripViewPager.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.mTimeSlidingtablayout = Utils.findRequiredViewAsType(source, R.id.m_time_slidingtablayout, "field 'mTimeSlidingtablayout'", SlidingTabLayout.class);
    target.mTimeViewpager = Utils.findRequiredViewAsType(source, R.id.m_time_viewpager, "field 'mTimeViewpager'", PageStripViewPager2.class);
    target.mTimeHeader = Utils.findRequiredViewAsType(source, R.id.m_time_header, "field 'mTimeHeader'", LinearLayout.class);
    target.cnyRed = Utils.findRequiredViewAsType(source, R.id.cny_red, "field 'cnyRed'", TextView.class);
    target.index_change = Utils.findRequiredViewAsType(source, R.id.index_change, "field 'index_change'", TextView.class);
    target.index_change_rate = Utils.findRequiredViewAsType(source, R.id.index_change_rate, "field 'index_change_rate'", TextView.class);
    target.high = Utils.findRequiredViewAsType(source, R.id.high, "field 'high'", TextView.class);
    target.lower = Utils.findRequiredViewAsType(source, R.id.lower, "field 'lower'", TextView.class);
    // quote_share is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.quote_share, "field 'quote_share' and method 'onclick'");
    target.quote_share = Utils.castView(view, R.id.quote_share, "field 'quote_share'", ImageView.class);
    viewQuoteShare = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while a previous click is still
    // being handled, so a quick double tap does not call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DdIndexFragment target = this.target;
    // A second call finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mBtmSlidingtablayout = null;
    target.mBtmViewpager = null;
    target.swipeLayout = null;
    target.header = null;
    target.mTimeSlidingtablayout = null;
    target.mTimeViewpager = null;
    target.mTimeHeader = null;
    target.cnyRed = null;
    target.index_change = null;
    target.index_change_rate = null;
    target.high = null;
    target.lower = null;
    target.quote_share = null;
    target.mAppBar = null;

    // Removing the listeners releases the anonymous classes that hold the fragment reference.
    viewQuoteShare.setOnClickListener(null);
    viewQuoteShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
