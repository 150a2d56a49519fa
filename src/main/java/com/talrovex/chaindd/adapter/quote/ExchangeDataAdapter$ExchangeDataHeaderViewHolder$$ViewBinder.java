/*
 * Looks up each view that ExchangeDataHeaderViewHolder marks with @BindView and assigns it to the
 * matching field, and clears those fields again on unbind. bind creates an InnerUnbinder, whose
 * constructor does all the lookups in the source view. The returned Unbinder keeps the holder
 * until unbind nulls every field and then its own reference.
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

public class ExchangeDataAdapter$ExchangeDataHeaderViewHolder$$ViewBinder<T extends com.talrovex.chaindd.adapter.quote.ExchangeDataAdapter.ExchangeDataHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Unbinder returned here is the only handle for clearing the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrovex.chaindd.adapter.quote.ExchangeDataAdapter.ExchangeDataHeaderViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call is a ButterKnife lookup that fails when the id is absent or
     * the view has a different class. The quoted field name is used in that failure message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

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
      target.mDataLayout = finder.findRequiredViewAsType(source, R.id.id_data_layout, "field 'mDataLayout'", RelativeLayout.class);
      // mLine is declared as a plain View, so the untyped lookup is used and no cast is checked.
      target.mLine = finder.findRequiredView(source, R.id.id_line, "field 'mLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping each view reference lets the holder outlive its layout without keeping the views
      // reachable.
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
      target.mDataLayout = null;
      target.mLine = null;

      this.target = null;
    }
  }
}
