/*
 * Assigns and clears the one image field of EmptyCommentViewHolder. The id must resolve to an
 * ImageView or construction throws, and unbinding twice throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class EmptyCommentViewHolder_ViewBinding implements Unbinder {
  private EmptyCommentViewHolder target;

  public EmptyCommentViewHolder_ViewBinding(EmptyCommentViewHolder target, View source) {
    this.target = target;

    target.mWriteComment = Utils.findRequiredViewAsType(source, R.id.id_write_comment, "field 'mWriteComment'", ImageView.class);
  }

  @Override
  public void unbind() {
    EmptyCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference leaves the holder without its view after unbind.
    target.mWriteComment = null;
  }
}
