/*
 * Finds the seven views of a followed-pair row by id and assigns them to the row holder's fields,
 * and clears those fields on unbind. The lookups happen up front in the constructor, which throws
 * if a required id is missing or has another view type.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class OptionalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionalAdapter.ViewHolder target;

  public OptionalAdapter$ViewHolder_ViewBinding(OptionalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.coinIcon = Utils.findRequiredViewAsType(source, R.id.coin_icon, "field 'coinIcon'", RoundedImageView.class);
    target.idPairName = Utils.findRequiredViewAsType(source, R.id.pair_name, "field 'idPairName'", TextView.class);
    target.idExcName = Utils.findRequiredViewAsType(source, R.id.exch_name, "field 'idExcName'", TextView.class);
    target.lastPriceCny = Utils.findRequiredViewAsType(source, R.id.last_price_cny, "field 'lastPriceCny'", TextView.class);
    target.lastPriceA = Utils.findRequiredViewAsType(source, R.id.last_price_a, "field 'lastPriceA'", TextView.class);
    target.gains = Utils.findRequiredViewAsType(source, R.id.gains, "field 'gains'", TextView.class);
    // idLine is taken as a plain View, so the divider can be any widget type.
    target.idLine = Utils.findRequiredView(source, R.id.id_line, "field 'idLine'");
  }

  @Override
  public void unbind() {
    OptionalAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a repeat call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coinIcon = null;
    target.idPairName = null;
    target.idExcName = null;
    target.lastPriceCny = null;
    target.lastPriceA = null;
    target.gains = null;
    target.idLine = null;
  }
}
