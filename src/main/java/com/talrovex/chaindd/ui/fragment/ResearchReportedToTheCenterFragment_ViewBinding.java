/*
 * Binds ResearchReportedToTheCenterFragment's refresh layout, list and title, and sends debounced
 * clicks on the back view to back(); unbind nulls those fields and removes the listener.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

public class ResearchReportedToTheCenterFragment_ViewBinding implements Unbinder {
  private ResearchReportedToTheCenterFragment target;

  /**
   * The back view has no fragment field, so it is kept here for unbind to detach its listener.
   */
  private View backView;

  public ResearchReportedToTheCenterFragment_ViewBinding(final ResearchReportedToTheCenterFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_reported, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_reported, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ResearchReportedToTheCenterFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
