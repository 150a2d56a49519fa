/*
 * Binds and releases the view fields of a comment row holder. Building an InnerUnbinder looks up
 * each required view by id in the source and stores it in the matching field of the holder. unbind
 * later nulls every one of those fields, then drops its own target reference, so each bind can be
 * released only once.
 */
package com.talrovex.chaindd.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

/**
 * bind does all the work through InnerUnbinder's constructor. The unbinder it returns already
 * holds the filled target, and the caller keeps it to release the views later.
 */
public class CommentListAdapter$ViewHolder$$ViewBinder<T extends CommentListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * A null target here means the bindings have already been released.
   */
  protected static class InnerUnbinder<T extends CommentListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * The target is stored before the lookups. Each quoted description names the field in the
     * error raised when a required view is missing or has the wrong type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.isStarBar = finder.findRequiredViewAsType(source, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
      target.imageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
      target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
      target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
      target.is_star = finder.findRequiredViewAsType(source, R.id.is_star, "field 'is_star'", ImageView.class);
      target.numberOfLike = finder.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
      target.likeImage = finder.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
      target.like = finder.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.commentContent = finder.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
      target.commentReply = finder.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
      target.layoutReply = finder.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
      target.numberOfDislike = finder.findRequiredViewAsType(source, R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
      target.layoutStep = finder.findRequiredViewAsType(source, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
      target.commentConversation = finder.findRequiredViewAsType(source, R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
      target.layoutConversation = finder.findRequiredViewAsType(source, R.id.layout_conversation, "field 'layoutConversation'", LinearLayout.class);
      target.textUp = finder.findRequiredViewAsType(source, R.id.text_up, "field 'textUp'", TextView.class);
      target.layoutUp = finder.findRequiredViewAsType(source, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
      target.textDel = finder.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", TextView.class);
      target.layoutDel = finder.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
      target.layoutParent = finder.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently returning, because the first call nulled the
      // target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing each field drops the holder's references to the row's views.
      target.isStarBar = null;
      target.imageLayout = null;
      target.avatar = null;
      target.author = null;
      target.is_star = null;
      target.numberOfLike = null;
      target.likeImage = null;
      target.like = null;
      target.time = null;
      target.commentContent = null;
      target.commentReply = null;
      target.layoutReply = null;
      target.numberOfDislike = null;
      target.layoutStep = null;
      target.commentConversation = null;
      target.layoutConversation = null;
      target.textUp = null;
      target.layoutUp = null;
      target.textDel = null;
      target.layoutDel = null;
      target.layoutParent = null;

      // Nulling this last makes the guard above fire on any later call.
      this.target = null;
    }
  }
}
