/*
 * Binds SpecialReportAllFragment's title, refresh layout and list fields, and routes clicks on the
 * back view to target.back(). The back view is kept in view7f0a0099 so unbind can remove its
 * listener after nulling the fields; a second unbind throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SpecialReportAllFragment_ViewBinding implements Unbinder {
  private SpecialReportAllFragment target;

  private View view7f0a0099;

  public SpecialReportAllFragment_ViewBinding(final SpecialReportAllFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0099 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap calls
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialReportAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSwipe = null;
    target.mRecyclerView = null;

    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
