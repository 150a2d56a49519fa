/*
 * Looks up each view that the data row holder needs by its resource id and stores it in the
 * holder's fields, then clears those fields again on unbind. bind only creates the unbinder; all
 * lookups run in the unbinder's constructor, and the unbinder keeps the holder until unbind is
 * called.
 */
package com.talrovex.chaindd.adapter.quote;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ExchangeDataAdapterForOptional$ExchangeDataHeaderViewHolder$$ViewBinder<T extends ExchangeDataAdapterForOptional.ExchangeDataHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for clearing these fields later; calling bind again
    // on the same holder simply overwrites the fields with a new lookup.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ExchangeDataAdapterForOptional.ExchangeDataHeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: if the id is missing from source or the view is not of the given
      // class, the finder fails, and the quoted field name is what appears in that error.
      target.mCurrentPriceHeader = finder.findRequiredViewAsType(source, R.id.id_current_price_header, "field 'mCurrentPriceHeader'", TextView.class);
      target.mPriceLayout = finder.findRequiredViewAsType(source, R.id.id_price_layout, "field 'mPriceLayout'", LinearLayout.class);
      target.mDegreeLayoutHeader = finder.findRequiredViewAsType(source, R.id.id_degree_layout_header, "field 'mDegreeLayoutHeader'", RelativeLayout.class);
      target.mDegreeLayout = finder.findRequiredViewAsType(source, R.id.id_degree_layout, "field 'mDegreeLayout'", LinearLayout.class);
      target.mHighPriceHeader = finder.findRequiredViewAsType(source, R.id.id_high_price_header, "field 'mHighPriceHeader'", TextView.class);
      target.mPriceHigh = finder.findRequiredViewAsType(source, R.id.price_high, "field 'mPriceHigh'", TextView.class);
      target.mDealCountHeader = finder.findRequiredViewAsType(source, R.id.id_deal_count_header, "field 'mDealCountHeader'", TextView.class);
      target.mDealCount = finder.findRequiredViewAsType(source, R.id.deal_count, "field 'mDealCount'", TextView.class);
      target.mLowPriceHeader = finder.findRequiredViewAsType(source, R.id.id_low_price_header, "field 'mLowPriceHeader'", TextView.class);
      target.mPriceLow = finder.findRequiredViewAsType(source, R.id.price_low, "field 'mPriceLow'", TextView.class);
      target.mDegreeHeader = finder.findRequiredViewAsType(source, R.id.id_degree_header, "field 'mDegreeHeader'", TextView.class);
      target.mDegreeIconHerder = finder.findRequiredViewAsType(source, R.id.id_degree_icon_header, "field 'mDegreeIconHerder'", ImageView.class);
      target.mCurrentPriceC = finder.findRequiredViewAsType(source, R.id.last_price_cny, "field 'mCurrentPriceC'", TextView.class);
      target.mCurrentPriceA = finder.findRequiredViewAsType(source, R.id.last_price_a, "field 'mCurrentPriceA'", TextView.class);
      target.mChageIcon = finder.findRequiredViewAsType(source, R.id.change_icon, "field 'mChageIcon'", ImageView.class);
      target.mChangeNum = finder.findRequiredViewAsType(source, R.id.change_num, "field 'mChangeNum'", TextView.class);
      // The divider is kept as a plain View, so no class check is requested for it.
      target.mLine = finder.findRequiredView(source, R.id.id_line, "field 'mLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same unbinder throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the holder's references to the row's views; the same seventeen
      // fields filled in the constructor are cleared here.
      target.mCurrentPriceHeader = null;
      target.mPriceLayout = null;
      target.mDegreeLayoutHeader = null;
      target.mDegreeLayout = null;
      target.mHighPriceHeader = null;
      target.mPriceHigh = null;
      target.mDealCountHeader = null;
      target.mDealCount = null;
      target.mLowPriceHeader = null;
      target.mPriceLow = null;
      target.mDegreeHeader = null;
      target.mDegreeIconHerder = null;
      target.mCurrentPriceC = null;
      target.mCurrentPriceA = null;
      target.mChageIcon = null;
      target.mChangeNum = null;
      target.mLine = null;

      // Clearing target last is what makes the check above fire on any later call.
      this.target = null;
    }
  }
}
