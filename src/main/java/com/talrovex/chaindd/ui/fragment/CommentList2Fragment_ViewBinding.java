/*
 * Binds the list and the empty-comments hint of CommentList2Fragment by id, failing if either view
 * is missing. unbind nulls both fields; the fragment checks the hint for null before updating it
 * after its view is gone. A second unbind throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CommentList2Fragment_ViewBinding implements Unbinder {
  private CommentList2Fragment target;

  public CommentList2Fragment_ViewBinding(CommentList2Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvNoComments = Utils.findRequiredViewAsType(source, R.id.tv_no_comments, "field 'mTvNoComments'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentList2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvNoComments = null;
  }
}
