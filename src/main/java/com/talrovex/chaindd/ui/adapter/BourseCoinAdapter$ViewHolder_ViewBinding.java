/*
 * Looks up each view that the quote row holder needs in the inflated row by id and stores it in
 * the matching holder field, cast to the expected widget class. unbind nulls those same fields so
 * the holder stops referring to the row's views. The binding keeps its target only until the first
 * unbind, so it can be unbound exactly once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BourseCoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BourseCoinAdapter.ViewHolder target;

  public BourseCoinAdapter$ViewHolder_ViewBinding(BourseCoinAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id, binding fails here instead of
    // leaving a null field for later use.
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mHeaderQuote = Utils.findRequiredViewAsType(source, R.id.outer_header_quote, "field 'mHeaderQuote'", TextView.class);
    target.mCoinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'mCoinName'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'mExchangeName'", TextView.class);
    target.mPriceCny = Utils.findRequiredViewAsType(source, R.id.price_Cny, "field 'mPriceCny'", TextView.class);
    target.mPriceUsd = Utils.findRequiredViewAsType(source, R.id.price_Usd, "field 'mPriceUsd'", TextView.class);
    target.mQuoteChange = Utils.findRequiredViewAsType(source, R.id.quote_change, "field 'mQuoteChange'", TextView.class);
    target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BourseCoinAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later call hits the null check above and
    // throws.
    this.target = null;

    target.mHeaderLayout = null;
    target.mHeaderQuote = null;
    target.mCoinName = null;
    target.mExchangeName = null;
    target.mPriceCny = null;
    target.mPriceUsd = null;
    target.mQuoteChange = null;
    target.mSortImg = null;
    target.mDataLayout = null;
  }
}
