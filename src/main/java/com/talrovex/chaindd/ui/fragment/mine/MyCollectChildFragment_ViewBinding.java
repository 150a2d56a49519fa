/*
 * Binds MyCollectChildFragment's list, refresh layout, empty-state views and title into its
 * fields, and routes clicks on the back view to back(). unbind reverses this and may run only
 * once.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class MyCollectChildFragment_ViewBinding implements Unbinder {
  private MyCollectChildFragment target;

  private View backView;

  @UiThread
  public MyCollectChildFragment_ViewBinding(final MyCollectChildFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated layout or the view has a different
    // type, so every id here must exist in the fragment's layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
    target.noConetntImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noConetntImg'", ImageView.class);
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
    target.addConetnt = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addConetnt'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The back view is cached, not stored on the fragment, because it is needed only to attach and
    // later remove the click listener.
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
  @CallSuper
  public void unbind() {
    MyCollectChildFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.noConetntImg = null;
    target.noContentText = null;
    target.addConetnt = null;
    target.mTitle = null;

    // Removing the listener drops the captured fragment reference held by the back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
