/*
 * Connects each view field of CommentListAdapter.ViewHolder to the view with the matching id
 * inside one row, and later clears those fields again. The constructor looks up every id in source
 * and casts the result to the field's declared type, so a missing id or a view of another type
 * fails at construction with an IllegalStateException. unbind nulls the same fields and may run
 * only once per binding object.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommentListAdapter.ViewHolder target;

  /**
   * Runs when ButterKnife.bind is called from the ViewHolder constructor, with source being the
   * inflated row root. Each lookup passes a field description that goes into the error when the id
   * is absent, e.g. "field 'avatar'" for R.id.avatar.
   */
  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.isStarBar = Utils.findRequiredViewAsType(source, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.is_star = Utils.findRequiredViewAsType(source, R.id.is_star, "field 'is_star'", ImageView.class);
    target.numberOfLike = Utils.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    target.numberOfDislike = Utils.findRequiredViewAsType(source, R.id.number_of_dislike, "field 'numberOfDislike'", TextView.class);
    target.layoutStep = Utils.findRequiredViewAsType(source, R.id.layout_step, "field 'layoutStep'", LinearLayout.class);
    target.commentConversation = Utils.findRequiredViewAsType(source, R.id.comment_conversation, "field 'commentConversation'", RadioButton.class);
    target.layoutConversation = Utils.findRequiredViewAsType(source, R.id.layout_conversation, "field 'layoutConversation'", LinearLayout.class);
    target.textUp = Utils.findRequiredViewAsType(source, R.id.text_up, "field 'textUp'", TextView.class);
    target.layoutUp = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'layoutUp'", LinearLayout.class);
    target.textDel = Utils.findRequiredViewAsType(source, R.id.text_del, "field 'textDel'", TextView.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
  }

  /**
   * Drops the holder reference before clearing fields, so a repeated call throws
   * IllegalStateException instead of clearing twice; the views themselves are untouched, only the
   * holder's references to them are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here match the fields assigned in the constructor one for one, so a field
    // added to the holder needs a line in both places.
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
  }
}
