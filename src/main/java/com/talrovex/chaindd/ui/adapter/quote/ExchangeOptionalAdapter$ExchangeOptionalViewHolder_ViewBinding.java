/*
 * Looks up each view the exchange-pair row holder needs from the inflated row and stores it in the
 * holder's fields, then clears those fields on unbind. The constructor does every lookup at once,
 * so the holder is usable right after construction. unbind may run exactly once, and after it the
 * holder's view fields are null.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class ExchangeOptionalAdapter$ExchangeOptionalViewHolder_ViewBinding implements Unbinder {
  private ExchangeOptionalAdapter.ExchangeOptionalViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from the row or has the
   * wrong view type. mLine is fetched as a plain View, so any widget type is accepted for the
   * divider.
   */
  public ExchangeOptionalAdapter$ExchangeOptionalViewHolder_ViewBinding(
      ExchangeOptionalAdapter.ExchangeOptionalViewHolder target, View source) {
    this.target = target;

    target.mCoinName = Utils.findRequiredViewAsType(source, R.id.id_coin_name, "field 'mCoinName'", TextView.class);
    target.mCheckIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckIcon'", ImageView.class);
    target.mLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mLine'");
    target.coinIcon = Utils.findRequiredViewAsType(source, R.id.coin_icon, "field 'coinIcon'", RoundedImageView.class);
    target.mMarketName = Utils.findRequiredViewAsType(source, R.id.id_market_name, "field 'mMarketName'", TextView.class);
    target.priceCny = Utils.findRequiredViewAsType(source, R.id.price_cny, "field 'priceCny'", TextView.class);
    target.priceUsd = Utils.findRequiredViewAsType(source, R.id.price_usd, "field 'priceUsd'", TextView.class);
    target.gains = Utils.findRequiredViewAsType(source, R.id.gains, "field 'gains'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeOptionalAdapter.ExchangeOptionalViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinName = null;
    target.mCheckIcon = null;
    target.mLine = null;
    target.coinIcon = null;
    target.mMarketName = null;
    target.priceCny = null;
    target.priceUsd = null;
    target.gains = null;
  }
}
