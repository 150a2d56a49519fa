/*
 * Binds FirstRecommendFragment2's refresh layout, two recycler views, article count text, dropdown
 * group and dropdown layout by id, and routes clicks on four views to the fragment's click
 * methods. The constructor performs every lookup at once and throws at the first required view
 * that is missing, so the layout must contain each id used here. unbind reverses both halves: it
 * nulls the six fields, then detaches and drops the four stored click views.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrovex.chaindd.R;

public class FirstRecommendFragment2_ViewBinding implements Unbinder {
  private FirstRecommendFragment2 target;

  /**
   * Each stored view exists only so unbind can remove its listener.
   */
  private View view2131362044;

  private View view2131363261;

  private View view2131363224;

  private View view2131363408;

  public FirstRecommendFragment2_ViewBinding(final FirstRecommendFragment2 target,
      View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    target.mTvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'mTvArticleNum'", TextView.class);
    target.mGroupDropDown = Utils.findRequiredViewAsType(source, R.id.group_dropdown, "field 'mGroupDropDown'", Group.class);
    // One lookup serves two purposes: the view is cast into the mClDropDown field and also given
    // the clickDropDownLayout listener.
    view = Utils.findRequiredView(source, R.id.cl_dropdown, "field 'mClDropDown' and method 'clickDropDownLayout'");
    // castView throws if the view with this id is not a ConstraintLayout.
    target.mClDropDown = Utils.castView(view, R.id.cl_dropdown, "field 'mClDropDown'", ConstraintLayout.class);
    view2131362044 = view;
    // Every listener here is debouncing, so a burst of taps before the main thread handles the
    // first runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDropDownLayout();
      }
    });
    target.mRecyclerviewInterested = Utils.findRequiredViewAsType(source, R.id.recyclerview_interested, "field 'mRecyclerviewInterested'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_fold, "method 'clickFoldBtn'");
    view2131363261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFoldBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'clickConfirmBtn'");
    view2131363224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_mask_layer, "method 'clickDropDownMaskLayer'");
    view2131363408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDropDownMaskLayer();
      }
    });
  }

  @Override
  public void unbind() {
    FirstRecommendFragment2 target = this.target;
    // Unbinding twice throws, so callers must release a binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.listview = null;
    target.mTvArticleNum = null;
    target.mGroupDropDown = null;
    target.mClDropDown = null;
    target.mRecyclerviewInterested = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose views are already
    // cleared.
    view2131362044.setOnClickListener(null);
    view2131362044 = null;
    view2131363261.setOnClickListener(null);
    view2131363261 = null;
    view2131363224.setOnClickListener(null);
    view2131363224 = null;
    view2131363408.setOnClickListener(null);
    view2131363408 = null;
  }
}
