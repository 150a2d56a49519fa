/*
 * Connects the six views of a ranking row to a QuoteSortViewHolder: rank badge and number,
 * exchange name, price, and change text with its arrow icon. bind returns an InnerUnbinder whose
 * constructor finds each view by id through the Finder and assigns it. Its unbind clears the same
 * six fields and then the target reference, after which a second call throws.
 */
package com.talrovex.chaindd.adapter.quote;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class QuoteSortAdapter$QuoteSortViewHolder$$ViewBinder<T extends QuoteSortAdapter.QuoteSortViewHolder>
  implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuoteSortAdapter.QuoteSortViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, and the quoted string names the holder field for use in the
      // Finder's error message.
      target.mSortIcon = finder.findRequiredViewAsType(source, R.id.id_sort_icon, "field 'mSortIcon'", ImageView.class);
      target.mExchangeName = finder.findRequiredViewAsType(source, R.id.id_exchange_name, "field 'mExchangeName'", TextView.class);
      target.mMarketPriceCny = finder.findRequiredViewAsType(source, R.id.id_market_ex_price, "field 'mMarketPriceCny'", TextView.class);
      target.mDegreeNum = finder.findRequiredViewAsType(source, R.id.id_degree_num, "field 'mDegreeNum'", TextView.class);
      target.mDegreeIcon = finder.findRequiredViewAsType(source, R.id.id_degree_icon, "field 'mDegreeIcon'", ImageView.class);
      target.mSortText = finder.findRequiredViewAsType(source, R.id.id_sort_text, "field 'mSortText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so this guard allows exactly one unbind per
      // bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSortIcon = null;
      target.mExchangeName = null;
      target.mMarketPriceCny = null;
      target.mDegreeNum = null;
      target.mDegreeIcon = null;
      target.mSortText = null;

      this.target = null;
    }
  }
}
