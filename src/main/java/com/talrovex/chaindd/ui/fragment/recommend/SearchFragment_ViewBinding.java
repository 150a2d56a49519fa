/*
 * Connects SearchFragment to its layout: the constructor finds each bound view by ID, checks its
 * type and stores it in the fragment's field, then wires the cancel view's click to cancle. Every
 * lookup is required, so a missing view or wrong type fails at bind time with an exception naming
 * the field. unbind reverses this once by clearing the fields and the click listener.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind.
   */
  private SearchFragment target;

  /**
   * Kept so unbind can detach the click listener added here.
   */
  private View idSearchCancelView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.id_search_edit, "field 'mEditText'", ClearEditText.class);
    target.mSearchNoResult = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'mSearchNoResult'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.id_history_scrollview, "field 'historyLayout'", NestedScrollView.class);
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_search_history_recycler, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.recyclerview_hotsearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot_search, "field 'recyclerview_hotsearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_search_cancel, "method 'cancle'");
    idSearchCancelView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap calls cancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mSearchNoResult = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.historyLayout = null;
    target.mHistoryRecyclerView = null;
    target.recyclerview_hotsearch = null;

    idSearchCancelView.setOnClickListener(null);
    idSearchCancelView = null;
  }
}
