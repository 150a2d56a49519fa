/*
 * Fills the ArticleCoinAdapter.ViewHolder view fields from the item view by resource id, and
 * clears them again in unbind. Each lookup throws if the id is missing or the view has a different
 * type, and the quoted field name appears in that error message. unbind works only once, because a
 * second call throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ArticleCoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. A null value means the bindings are already cleared.
   */
  private ArticleCoinAdapter.ViewHolder target;

  public ArticleCoinAdapter$ViewHolder_ViewBinding(ArticleCoinAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every field is a required view, so a layout without one of these ids fails here instead of
    // later when the field is used.
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mHeaderQuote = Utils.findRequiredViewAsType(source, R.id.outer_header_quote, "field 'mHeaderQuote'", TextView.class);
    target.mSortNum = Utils.findRequiredViewAsType(source, R.id.sort_num, "field 'mSortNum'", TextView.class);
    target.mCoinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'mCoinName'", TextView.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'mExchangeName'", TextView.class);
    target.mPriceCny = Utils.findRequiredViewAsType(source, R.id.price_Cny, "field 'mPriceCny'", TextView.class);
    target.mPriceUsd = Utils.findRequiredViewAsType(source, R.id.price_Usd, "field 'mPriceUsd'", TextView.class);
    target.mQuoteChange = Utils.findRequiredViewAsType(source, R.id.quote_change, "field 'mQuoteChange'", TextView.class);
    target.mSortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'mSortImg'", ImageView.class);
    target.mRlNumber = Utils.findRequiredViewAsType(source, R.id.rl_number, "field 'mRlNumber'", RelativeLayout.class);
    target.mHeaderTextPrice = Utils.findRequiredViewAsType(source, R.id.header_text_price, "field 'mHeaderTextPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleCoinAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call is caught by
    // the check above.
    this.target = null;

    // Nulling the fields stops the holder from keeping its views alive.
    target.mHeaderLayout = null;
    target.mHeaderQuote = null;
    target.mSortNum = null;
    target.mCoinName = null;
    target.mExchangeName = null;
    target.mPriceCny = null;
    target.mPriceUsd = null;
    target.mQuoteChange = null;
    target.mSortImg = null;
    target.mRlNumber = null;
    target.mHeaderTextPrice = null;
  }
}
