/*
 * Binds the chart holder's LineChart field to the id_chart view in the row, and unbind clears it
 * again. The target reference is dropped before the field, so a second unbind throws.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;

public class BourseCoinAdapter$ViewHolderChart_ViewBinding implements Unbinder {
  private BourseCoinAdapter.ViewHolderChart target;

  public BourseCoinAdapter$ViewHolderChart_ViewBinding(BourseCoinAdapter.ViewHolderChart target,
      View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.id_chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    BourseCoinAdapter.ViewHolderChart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
