/*
 * Binds the nine view fields of QuoteChangeAdapter.ViewHolder to their views in the row layout and
 * clears them again on unbind. mHeaderQuote is tied to outer_header_quote, the same id that
 * PremiumAdapter fills as outerHeaderQuote, so both adapters write that header label in the shared
 * layout.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class QuoteChangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuoteChangeAdapter.ViewHolder target;

  @UiThread
  public QuoteChangeAdapter$ViewHolder_ViewBinding(QuoteChangeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view is
    // not of the given class.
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
  @CallSuper
  public void unbind() {
    // Clearing the target before nulling the fields makes any later unbind call throw rather than
    // run twice.
    QuoteChangeAdapter.ViewHolder target = this.target;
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
