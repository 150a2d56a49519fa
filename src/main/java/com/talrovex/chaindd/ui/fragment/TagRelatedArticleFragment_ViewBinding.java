/*
 * Binds the six view fields of TagRelatedArticleFragment to the views with matching ids in the
 * inflated layout, and fails when a view is missing or of the wrong type. unbind sets those fields
 * back to null. It may be called only once per binding.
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

public class TagRelatedArticleFragment_ViewBinding implements Unbinder {
  private TagRelatedArticleFragment target;

  public TagRelatedArticleFragment_ViewBinding(TagRelatedArticleFragment target, View source) {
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
    TagRelatedArticleFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so that any repeat call fails at
    // the check above.
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.listview = null;
  }
}
