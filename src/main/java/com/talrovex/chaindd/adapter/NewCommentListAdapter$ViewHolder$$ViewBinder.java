/*
 * Connects each view field of the comment-row holder to its view in a layout source by resource
 * id, and later clears those fields again. bind hands the target, finder and source to
 * InnerUnbinder, whose constructor looks up twelve required views through the Finder and stores
 * them on the target. unbind sets each of those fields back to null and then drops its own target
 * reference, so the unbinder can be used only once.
 */
package com.talrovex.chaindd.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

public class NewCommentListAdapter$ViewHolder$$ViewBinder<T extends com.talrovex.chaindd.adapter.NewCommentListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * All view lookups happen inside the InnerUnbinder constructor, so a missing or mistyped view
   * fails here, at bind time, rather than later on first use.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrovex.chaindd.adapter.NewCommentListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description is only used in the Finder's error message when the id is
      // absent from the source or the view is not of the given class.
      target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
      target.imageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
      target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
      target.authorTag = finder.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
      target.isStar = finder.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
      target.authorLayout = finder.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
      target.likeImage = finder.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
      target.numberOfLike = finder.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
      target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.parentComments = finder.findRequiredViewAsType(source, R.id.parent_comments, "field 'parentComments'", RecyclerView.class);
      target.commentContent = finder.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.avatar = null;
      target.imageLayout = null;
      target.author = null;
      target.authorTag = null;
      target.isStar = null;
      target.authorLayout = null;
      target.likeImage = null;
      target.numberOfLike = null;
      target.like = null;
      target.time = null;
      target.parentComments = null;
      target.commentContent = null;

      // Dropping the target reference is what makes any later unbind call hit the check above.
      this.target = null;
    }
  }
}
