/*
 * Fills the holder's market-name TextView and divider view from the row view, failing with the
 * given field description if an id is absent, and clears both on unbind.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ExchangeNameAdapter$MarketNameViewHolder_ViewBinding implements Unbinder {
  private ExchangeNameAdapter.MarketNameViewHolder target;

  public ExchangeNameAdapter$MarketNameViewHolder_ViewBinding(ExchangeNameAdapter.MarketNameViewHolder target,
      View source) {
    this.target = target;

    target.mMarketName = Utils.findRequiredViewAsType(source, R.id.id_market_name, "field 'mMarketName'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.id_line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    ExchangeNameAdapter.MarketNameViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarketName = null;
    target.mLine = null;
  }
}
