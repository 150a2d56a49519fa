/*
 * Connects the fragment's swipeRefreshLayout and listview fields to their views by id, and clears
 * them again in unbind.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ViewPagerListFragment_ViewBinding implements Unbinder {
  private ViewPagerListFragment target;

  public ViewPagerListFragment_ViewBinding(ViewPagerListFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view has a different type, naming the
    // field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewPagerListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listview = null;
  }
}
