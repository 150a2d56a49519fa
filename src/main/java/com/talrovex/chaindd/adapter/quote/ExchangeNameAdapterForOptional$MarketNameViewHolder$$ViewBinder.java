/*
 * Finds the market name, exchange name and divider views of a name row by id and stores them in
 * the holder, clearing all three on unbind.
 */
package com.talrovex.chaindd.adapter.quote;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ExchangeNameAdapterForOptional$MarketNameViewHolder$$ViewBinder<T extends ExchangeNameAdapterForOptional.MarketNameViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExchangeNameAdapterForOptional.MarketNameViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted field name labels the error if a view is missing
      // or of the wrong class.
      target.mMarketName = finder.findRequiredViewAsType(source, R.id.id_market_name, "field 'mMarketName'", TextView.class);
      target.mExcName = finder.findRequiredViewAsType(source, R.id.id_exc_name, "field 'mExcName'", TextView.class);
      target.mLine = finder.findRequiredView(source, R.id.id_line, "field 'mLine'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMarketName = null;
      target.mExcName = null;
      target.mLine = null;

      this.target = null;
    }
  }
}
