/*
 * Connects SubTagFragment to its layout: the constructor finds the recycler view and the swipe
 * refresh layout by id and stores them in the fragment, failing if either is missing or has the
 * wrong type, and unbind sets both fields to null.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SubTagFragment_ViewBinding implements Unbinder {
  private SubTagFragment target;

  public SubTagFragment_ViewBinding(SubTagFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubTagFragment target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
