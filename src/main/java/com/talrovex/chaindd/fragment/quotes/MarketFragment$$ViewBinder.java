/*
 * Binds the views of a MarketFragment's layout to its package-visible fields, and later clears
 * them. bind creates an InnerUnbinder whose constructor does every lookup at once against the
 * given source. The unbinder keeps the target so that unbind can null the same fields. unbind may
 * be called only once per binding: a second call finds the target already cleared and throws.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.MarketHorizontalScrollView;

public class MarketFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.quotes.MarketFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The source is what Finder searches; MarketFragment passes its inflated root view through
    // ButterKnife.bind(this, view).
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment between bind and unbind; a null target marks the binding as cleared.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.quotes.MarketFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. Finder fails with a message naming the field from the description
      // string when the id is absent from source or the view is not of the given class. A layout
      // change that drops or retypes one of these ids therefore fails here, not later inside the
      // fragment.
      target.mChart = finder.findRequiredViewAsType(source, R.id.id_chart, "field 'mChart'", LineChart.class);
      target.mExchangeNameRecycler = finder.findRequiredViewAsType(source, R.id.id_exchange_name_recycler, "field 'mExchangeNameRecycler'", RecyclerView.class);
      target.mExchangeDataRecycler = finder.findRequiredViewAsType(source, R.id.id_exchange_data_recycler, "field 'mExchangeDataRecycler'", RecyclerView.class);
      target.mExchangeName = finder.findRequiredViewAsType(source, R.id.id_exchange_name, "field 'mExchangeName'", TextView.class);
      target.mPriceA = finder.findRequiredViewAsType(source, R.id.price_a, "field 'mPriceA'", TextView.class);
      target.mPriceC = finder.findRequiredViewAsType(source, R.id.price_c, "field 'mPriceC'", TextView.class);
      target.mmarketIcon = finder.findRequiredViewAsType(source, R.id.market_icon, "field 'mmarketIcon'", ImageView.class);
      target.mQuoteChange = finder.findRequiredViewAsType(source, R.id.id_quote_change, "field 'mQuoteChange'", TextView.class);
      target.mHighPrice = finder.findRequiredViewAsType(source, R.id.id_high_price, "field 'mHighPrice'", TextView.class);
      target.mLowPrice = finder.findRequiredViewAsType(source, R.id.id_low_price, "field 'mLowPrice'", TextView.class);
      target.mDealCount = finder.findRequiredViewAsType(source, R.id.id_deal_count, "field 'mDealCount'", TextView.class);
      target.mHorizontalScrollView = finder.findRequiredViewAsType(source, R.id.id_horizontal_scroll_view, "field 'mHorizontalScrollView'", MarketHorizontalScrollView.class);
      target.mLayout = finder.findRequiredViewAsType(source, R.id.id_layout, "field 'mLayout'", LinearLayout.class);
      target.mRecyclerLinear = finder.findRequiredViewAsType(source, R.id.id_recycler_layout, "field 'mRecyclerLinear'", LinearLayout.class);
      target.mFirstView = finder.findRequiredViewAsType(source, R.id.id_first_view, "field 'mFirstView'", LinearLayout.class);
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
      // The field is read into a local so the check and the clearing below work on one value.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each bound field drops the fragment's references to the view hierarchy it no
      // longer shows. Every field the constructor sets is cleared here, so an added binding needs
      // a matching line in both places.
      target.mChart = null;
      target.mExchangeNameRecycler = null;
      target.mExchangeDataRecycler = null;
      target.mExchangeName = null;
      target.mPriceA = null;
      target.mPriceC = null;
      target.mmarketIcon = null;
      target.mQuoteChange = null;
      target.mHighPrice = null;
      target.mLowPrice = null;
      target.mDealCount = null;
      target.mHorizontalScrollView = null;
      target.mLayout = null;
      target.mRecyclerLinear = null;
      target.mFirstView = null;
      target.mCurrentPriceHeader = null;
      target.mDegreeLayoutHeader = null;
      target.mDegreeHeader = null;
      target.mDealCountHeader = null;
      target.mHighPriceHeader = null;
      target.mLowPriceHeader = null;
      target.mDegreeIconHerder = null;

      // Clearing the target last is what makes any later unbind call hit the exception above.
      this.target = null;
    }
  }
}
