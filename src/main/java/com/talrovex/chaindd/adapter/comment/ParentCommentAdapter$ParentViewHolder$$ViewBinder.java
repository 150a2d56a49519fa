/*
 * Binds the seven views of ParentCommentAdapter's comment-row holder by id, and releases them
 * again later. bind creates an InnerUnbinder, whose constructor finds each view in source through
 * the Finder and assigns it to the matching holder field. unbind sets every one of those fields
 * back to null and drops the target, so it can run only once per binding.
 */
package com.talrovex.chaindd.adapter.comment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ParentCommentAdapter$ParentViewHolder$$ViewBinder<T extends ParentCommentAdapter.ParentViewHolder>   implements ViewBinder<T> {

  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ParentCommentAdapter.ParentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Butter Knife's findRequiredViewAsType fails with an error naming the quoted field when an
      // id is missing or its view has another type, so the row layout must contain all seven ids.
      target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
      target.authorTag = finder.findRequiredViewAsType(source, R.id.author_tag, "field 'authorTag'", ImageView.class);
      target.authorLayout = finder.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
      target.likeImage = finder.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
      target.numberOfLike = finder.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
      target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
      target.parentCommentContentItem = finder.findRequiredViewAsType(source, R.id.parent_comment_content_item, "field 'parentCommentContentItem'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.author = null;
      target.authorTag = null;
      target.authorLayout = null;
      target.likeImage = null;
      target.numberOfLike = null;
      target.like = null;
      target.parentCommentContentItem = null;

      this.target = null;
    }
  }
}
