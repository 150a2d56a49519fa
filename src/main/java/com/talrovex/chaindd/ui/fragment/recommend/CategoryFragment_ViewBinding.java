/*
 * Binds CategoryFragment's recycler view and refresh layout by id, throwing if either is absent,
 * and clears both on unbind.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Must run before the fragment touches listview or mRefreshLayout, since both are filled only
   * here.
   */
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.category_recycler, "field 'listview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.category_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mRefreshLayout = null;
  }
}
