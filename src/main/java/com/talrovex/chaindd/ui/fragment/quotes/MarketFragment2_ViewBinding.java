/*
 * Connects MarketFragment2's annotated fields to views in the inflated layout and wires its click
 * methods, then undoes all of it in unbind. The constructor looks up each id in source and fails
 * if a required view is missing or has the wrong type. It keeps the five clickable views so unbind
 * can remove their listeners. Clicks go through DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind may run only once.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.NoScrollViewPager;

public class MarketFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings were already released.
   */
  private MarketFragment2 target;

  /**
   * These five views are kept only so unbind can clear the listener set on each of them.
   */
  private View marketClickView;
  private View signatureClickView;
  private View newsClickView;
  private View shareClickView;
  private View backClickView;

  public MarketFragment2_ViewBinding(final MarketFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has a different type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mPriceCny = Utils.findRequiredViewAsType(source, R.id.price_cny, "field 'mPriceCny'", TextView.class);
    target.mPairValue = Utils.findRequiredViewAsType(source, R.id.pair_value, "field 'mPairValue'", TextView.class);
    target.mPriceUsd = Utils.findRequiredViewAsType(source, R.id.price_usd, "field 'mPriceUsd'", TextView.class);
    target.mVolumeValue = Utils.findRequiredViewAsType(source, R.id.volume_24_value, "field 'mVolumeValue'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mPriceName = Utils.findRequiredViewAsType(source, R.id.price_24_name, "field 'mPriceName'", TextView.class);
    target.mPriceValue = Utils.findRequiredViewAsType(source, R.id.price_24_value, "field 'mPriceValue'", TextView.class);
    target.mScrollViewPager = Utils.findRequiredViewAsType(source, R.id.no_scroll_viewpager, "field 'mScrollViewPager'", NoScrollViewPager.class);
    // A view that is both a field and a click target is looked up once, cast into the field, and
    // given a listener that calls the fragment method.
    view = Utils.findRequiredView(source, R.id.market, "field 'mMarket' and method 'clickMarket'");
    target.mMarket = Utils.castView(view, R.id.market, "field 'mMarket'", TextView.class);
    marketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.signature, "field 'mSignature' and method 'clickSignature'");
    target.mSignature = Utils.castView(view, R.id.signature, "field 'mSignature'", TextView.class);
    signatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.news, "field 'mNews' and method 'clickNews'");
    target.mNews = Utils.castView(view, R.id.news, "field 'mNews'", TextView.class);
    newsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNews();
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'mLayout'", LinearLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quote_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.quote_share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // R.id.back has no field, only the click that calls back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MarketFragment2 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment must not touch these views after onDestroyView.
    target.mSwipeRefreshLayout = null;
    target.mPriceCny = null;
    target.mPairValue = null;
    target.mPriceUsd = null;
    target.mVolumeValue = null;
    target.mRate = null;
    target.mPriceName = null;
    target.mPriceValue = null;
    target.mScrollViewPager = null;
    target.mMarket = null;
    target.mSignature = null;
    target.mNews = null;
    target.mLayout = null;
    target.mDataLayout = null;
    target.title = null;
    target.share = null;

    // Removing the listeners stops the views from holding the fragment through the listener
    // objects.
    marketClickView.setOnClickListener(null);
    marketClickView = null;
    signatureClickView.setOnClickListener(null);
    signatureClickView = null;
    newsClickView.setOnClickListener(null);
    newsClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
