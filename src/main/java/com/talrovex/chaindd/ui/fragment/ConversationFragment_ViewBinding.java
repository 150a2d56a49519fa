/*
 * Binds and releases ConversationFragment's five view fields. The field names differ from the ids:
 * R.id.back fills leftImage and R.id.right_image fills close, which matches the roles the fragment
 * gives them.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if its id is missing from the layout.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'close'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // Clearing target first makes a repeated unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.close = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
