/*
 * Binds each view field of PremiumAdapter.ViewHolder to its view in the row layout by id, and
 * later clears those fields again. The constructor resolves all sixteen views under the source
 * view in one pass, and unbind releases them. The target reference is the only state, and unbind
 * can succeed only once per binding instance.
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

public class PremiumAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private PremiumAdapter.ViewHolder target;

  @UiThread
  public PremiumAdapter$ViewHolder_ViewBinding(PremiumAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws, naming the quoted field, if an id is absent or the view has another type, so a
    // layout missing any of these ids fails here when the holder is created.
    target.headerTextCoin = Utils.findRequiredViewAsType(source, R.id.header_text_coin, "field 'headerTextCoin'", TextView.class);
    target.headerTextPrice = Utils.findRequiredViewAsType(source, R.id.header_text_price, "field 'headerTextPrice'", TextView.class);
    target.outerHeaderQuote = Utils.findRequiredViewAsType(source, R.id.outer_header_quote, "field 'outerHeaderQuote'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.headerMarketName = Utils.findRequiredViewAsType(source, R.id.header_market_name, "field 'headerMarketName'", TextView.class);
    target.headerPrice = Utils.findRequiredViewAsType(source, R.id.header_price, "field 'headerPrice'", TextView.class);
    target.headerQuote = Utils.findRequiredViewAsType(source, R.id.header_quote, "field 'headerQuote'", TextView.class);
    target.sortNum = Utils.findRequiredViewAsType(source, R.id.sort_num, "field 'sortNum'", TextView.class);
    target.sortNum2 = Utils.findRequiredViewAsType(source, R.id.sort_num2, "field 'sortNum2'", TextView.class);
    target.sortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'sortImg'", ImageView.class);
    target.coinName = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinName'", TextView.class);
    target.exchangeName = Utils.findRequiredViewAsType(source, R.id.exchange_name, "field 'exchangeName'", TextView.class);
    target.priceCny = Utils.findRequiredViewAsType(source, R.id.price_Cny, "field 'priceCny'", TextView.class);
    target.priceUsd = Utils.findRequiredViewAsType(source, R.id.price_Usd, "field 'priceUsd'", TextView.class);
    target.quoteChange = Utils.findRequiredViewAsType(source, R.id.quote_change, "field 'quoteChange'", TextView.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the reference be cleared while the fields can still be reached
    // for nulling below.
    PremiumAdapter.ViewHolder target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views after unbinding.
    target.headerTextCoin = null;
    target.headerTextPrice = null;
    target.outerHeaderQuote = null;
    target.headerLayout = null;
    target.headerMarketName = null;
    target.headerPrice = null;
    target.headerQuote = null;
    target.sortNum = null;
    target.sortNum2 = null;
    target.sortImg = null;
    target.coinName = null;
    target.exchangeName = null;
    target.priceCny = null;
    target.priceUsd = null;
    target.quoteChange = null;
    target.dataLayout = null;
  }
}
