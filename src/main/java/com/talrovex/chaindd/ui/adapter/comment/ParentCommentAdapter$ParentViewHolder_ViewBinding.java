/*
 * Binds the seven views of a parent-comment row to the holder's fields and releases them later.
 * The constructor finds each view by id in the row and assigns it to its field, and unbind sets
 * them all back to null; unbind can succeed only once.
 */
package com.talrovex.chaindd.ui.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ParentCommentAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private ParentCommentAdapter.ParentViewHolder target;

  public ParentCommentAdapter$ParentViewHolder_ViewBinding(
      ParentCommentAdapter.ParentViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing view or a view of the wrong class makes
    // ButterKnife throw with the quoted field description.
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorTag = Utils.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
    target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.parentCommentContentItem = Utils.findRequiredViewAsType(source, R.id.parent_comment_content_item, "field 'parentCommentContentItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentCommentAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing the fields twice.
    this.target = null;

    target.author = null;
    target.authorTag = null;
    target.authorLayout = null;
    target.likeImage = null;
    target.numberOfLike = null;
    target.like = null;
    target.parentCommentContentItem = null;
  }
}
