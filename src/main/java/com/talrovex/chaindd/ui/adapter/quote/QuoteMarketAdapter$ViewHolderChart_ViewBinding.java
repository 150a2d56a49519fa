/*
 * Looks up the chart holder's LineChart in the item view when constructed, and unbind releases
 * that reference so that a second unbind call fails with IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter.quote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;

public class QuoteMarketAdapter$ViewHolderChart_ViewBinding implements Unbinder {
  private QuoteMarketAdapter.ViewHolderChart target;

  public QuoteMarketAdapter$ViewHolderChart_ViewBinding(QuoteMarketAdapter.ViewHolderChart target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a LineChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.id_chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    QuoteMarketAdapter.ViewHolderChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
