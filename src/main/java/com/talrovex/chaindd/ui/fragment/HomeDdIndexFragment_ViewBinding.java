/*
 * Butter Knife binding for HomeDdIndexFragment. The constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields and wires the cl_line click to toDdidnex;
 * unbind undoes all of this.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.talrovex.chaindd.R;

public class HomeDdIndexFragment_ViewBinding implements Unbinder {
  private HomeDdIndexFragment target;

  private View clLineView;

  public HomeDdIndexFragment_ViewBinding(final HomeDdIndexFragment target, View source) {
    this.target = target;

    target.cnyRed = Utils.findRequiredViewAsType(source, R.id.cny_red, "field 'cnyRed'", TextView.class);
    target.index_change = Utils.findRequiredViewAsType(source, R.id.index_change, "field 'index_change'", TextView.class);
    target.index_change_rate = Utils.findRequiredViewAsType(source, R.id.index_change_rate, "field 'index_change_rate'", TextView.class);
    target.high = Utils.findRequiredViewAsType(source, R.id.high, "field 'high'", TextView.class);
    target.lower = Utils.findRequiredViewAsType(source, R.id.lower, "field 'lower'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChart.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commontablayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // The click goes through Butter Knife's debouncing listener, which filters out rapid repeat
    // clicks.
    View view = Utils.findRequiredView(source, R.id.cl_line, "method 'toDdidnex'");
    clLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDdidnex();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDdIndexFragment target = this.target;
    // A second call throws, because the first one cleared target; the fragment calls unbind only
    // once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cnyRed = null;
    target.index_change = null;
    target.index_change_rate = null;
    target.high = null;
    target.lower = null;
    target.mChart = null;
    target.commonTabLayout = null;

    // Removing the listener stops the view calling into the fragment once the fragment is unbound.
    clLineView.setOnClickListener(null);
    clLineView = null;
  }
}
