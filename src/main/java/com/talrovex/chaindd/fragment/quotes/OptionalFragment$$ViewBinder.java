/*
 * Connects an OptionalFragment instance to its inflated layout. bind returns an InnerUnbinder
 * whose constructor looks up each required view by id, stores it in the fragment's matching field,
 * and routes clicks on the add_optional view to addOptional. The unbinder keeps the target and
 * that clicked view so unbind can later null every field, detach the listener and mark itself
 * used. The fragment must therefore be bound before it touches any of these fields.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.support.v7.widget.RecyclerView;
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
import com.talrovex.chaindd.widget.MarketHorizontalScrollView;
import com.talrovex.chaindd.widget.VerticalSwipeRefreshLayout;

public class OptionalFragment$$ViewBinder<T extends OptionalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every call builds a fresh unbinder, and all binding happens inside its constructor, so the
    // fields are filled before this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OptionalFragment> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can remove the click listener. The fragment's own mAddOptional field is
     * cleared separately.
     */
    private View addOptionalView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mOptionalBg = finder.findRequiredViewAsType(source, R.id.id_optional_bg, "field 'mOptionalBg'", LinearLayout.class);
      View view;
      // One lookup serves both the field and the click binding. The description names both, so a
      // missing id reports which bindings failed.
      view = finder.findRequiredView(source, R.id.add_optional, "field 'mAddOptional' and method 'addOptional'");
      target.mAddOptional = finder.castView(view, R.id.add_optional, "field 'mAddOptional'");
      addOptionalView = view;
      // The debouncing listener collapses rapid repeated taps, so addOptional is not triggered
      // several times by one burst of clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addOptional();
        }
      });
      target.mNameRecycler = finder.findRequiredViewAsType(source, R.id.id_exchange_name_recycler, "field 'mNameRecycler'", RecyclerView.class);
      target.marketHorizontalScrollView = finder.findRequiredViewAsType(source, R.id.id_horizontal_scroll_view, "field 'marketHorizontalScrollView'", MarketHorizontalScrollView.class);
      target.mExchangeDataRecycler = finder.findRequiredViewAsType(source, R.id.id_exchange_data_recycler, "field 'mExchangeDataRecycler'", RecyclerView.class);
      target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipe'", VerticalSwipeRefreshLayout.class);
      target.mCurrentPriceHeader = finder.findRequiredViewAsType(source, R.id.id_current_price_header, "field 'mCurrentPriceHeader'", TextView.class);
      target.mDegreeLayoutHeader = finder.findRequiredViewAsType(source, R.id.id_degree_layout_header, "field 'mDegreeLayoutHeader'", RelativeLayout.class);
      target.mDegreeHeader = finder.findRequiredViewAsType(source, R.id.id_degree_header, "field 'mDegreeHeader'", TextView.class);
      target.mDealCountHeader = finder.findRequiredViewAsType(source, R.id.id_deal_count_header, "field 'mDealCountHeader'", TextView.class);
      target.mHighPriceHeader = finder.findRequiredViewAsType(source, R.id.id_high_price_header, "field 'mHighPriceHeader'", TextView.class);
      target.mLowPriceHeader = finder.findRequiredViewAsType(source, R.id.id_low_price_header, "field 'mLowPriceHeader'", TextView.class);
      target.mDegreeIconHerder = finder.findRequiredViewAsType(source, R.id.id_degree_icon_header, "field 'mDegreeIconHerder'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails fast instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mOptionalBg = null;
      target.mAddOptional = null;
      target.mNameRecycler = null;
      target.marketHorizontalScrollView = null;
      target.mExchangeDataRecycler = null;
      target.mSwipe = null;
      target.mCurrentPriceHeader = null;
      target.mDegreeLayoutHeader = null;
      target.mDegreeHeader = null;
      target.mDealCountHeader = null;
      target.mHighPriceHeader = null;
      target.mLowPriceHeader = null;
      target.mDegreeIconHerder = null;

      addOptionalView.setOnClickListener(null);
      addOptionalView = null;

      // Clearing the target is what makes a repeated unbind hit the check above.
      this.target = null;
    }
  }
}
