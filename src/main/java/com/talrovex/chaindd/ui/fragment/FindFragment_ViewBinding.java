/*
 * Fills FindFragment's list, refresh layout and divider-line fields by id and routes clicks on the
 * search bar to jumpSearch. unbind nulls those fields and removes the click listener. Calling it a
 * second time throws IllegalStateException because target has already been cleared.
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

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Holds the search view, which has no field in the fragment, so that unbind can detach its
   * listener.
   */
  private View view7f0a02a6;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
    // This lookup exists only for the click handler, so its view is not assigned to any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.id_search, "method 'jumpSearch'");
    view7f0a02a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSearch();
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // Guards against unbinding twice, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listview = null;
    target.mLine = null;

    view7f0a02a6.setOnClickListener(null);
    view7f0a02a6 = null;
  }
}
