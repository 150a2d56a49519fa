/*
 * Butter Knife binding for HotArticleFragment. The constructor finds each required view in the
 * inflated layout and stores it in the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HotArticleFragment_ViewBinding implements Unbinder {
  private HotArticleFragment target;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  public HotArticleFragment_ViewBinding(HotArticleFragment target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotArticleFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.listview = null;
  }
}
