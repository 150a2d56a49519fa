/*
 * Connects the nine views of a HomeMarketAdapter ranking row to TransactionPairViewHolder fields
 * by resource ID and nulls them on unbind. The lookups happen once, in the constructor, against
 * the row's root view.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HomeMarketAdapter$TransactionPairViewHolder_ViewBinding implements Unbinder {
  private HomeMarketAdapter.TransactionPairViewHolder target;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException, citing the quoted field
   * description, when the ID is missing from source or the view is not of the requested class. The
   * layout therefore has to contain all nine views.
   */
  public HomeMarketAdapter$TransactionPairViewHolder_ViewBinding(
      HomeMarketAdapter.TransactionPairViewHolder target, View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mHeaderQuote = Utils.findRequiredViewAsType(source, R.id.outer_header_quote, "field 'mHeaderQuote'", TextView.class);
    target.mSortNum = Utils.findRequiredViewAsType(source, R.id.sort_num, "field 'mSortNum'", TextView.class);
    target.mCoinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'mCoinName'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'mExchangeName'", TextView.class);
    target.mPriceCny = Utils.findRequiredViewAsType(source, R.id.price_Cny, "field 'mPriceCny'", TextView.class);
    target.mPriceUsd = Utils.findRequiredViewAsType(source, R.id.price_Usd, "field 'mPriceUsd'", TextView.class);
    target.mQuoteChange = Utils.findRequiredViewAsType(source, R.id.quote_change, "field 'mQuoteChange'", TextView.class);
    target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeMarketAdapter.TransactionPairViewHolder target = this.target;
    // Reading and then clearing target makes unbind usable once; a repeat call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mHeaderQuote = null;
    target.mSortNum = null;
    target.mCoinName = null;
    target.mExchangeName = null;
    target.mPriceCny = null;
    target.mPriceUsd = null;
    target.mQuoteChange = null;
    target.mSortImg = null;
  }
}
