/*
 * Connects ChartFragment's LineChart field to the id_chart view, and throws if that view is
 * missing or is not a LineChart. unbind nulls the field again and may be called only once.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.id_chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, ChartFragment.onSuccess skips drawing.
    target.chart = null;
  }
}
