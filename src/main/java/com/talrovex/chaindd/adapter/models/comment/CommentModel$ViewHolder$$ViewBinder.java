/*
 * Looks up each view of a comment row by resource id and stores it in the matching field of a
 * CommentModel.ViewHolder, then clears those fields again on unbind. bind hands all the work to
 * InnerUnbinder. Its constructor does the lookups through the ButterKnife Finder on the given
 * source, and its unbind resets them. The holder stays wired from construction until unbind is
 * called once.
 */
package com.talrovex.chaindd.adapter.models.comment;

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
 * Typed on any subtype of CommentModel.ViewHolder, so the same lookups serve subclasses of the
 * holder.
 */
public class CommentModel$ViewHolder$$ViewBinder<T extends CommentModel.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder keeps the target, and it is the only way to undo these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentModel.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at once if the id is absent from source, and the quoted field name is what
     * the failure message names. The requested class fixes the cast, so a view of another type
     * under that id also fails here rather than at first use.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.isStarBar = finder.findRequiredViewAsType(source, R.id.is_star_bar, "field 'isStarBar'", TextView.class);
      target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
      target.imageLayout = finder.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", FrameLayout.class);
      target.author = finder.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
      target.isStar = finder.findRequiredViewAsType(source, R.id.is_star, "field 'isStar'", ImageView.class);
      target.authorLayout = finder.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
      target.likeImage = finder.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", ImageView.class);
      target.numberOfLike = finder.findRequiredViewAsType(source, R.id.number_of_like, "field 'numberOfLike'", TextView.class);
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
      // A second unbind finds target already null and throws, so callers must call unbind at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the holder's references to the views, so they can be released
      // even while the holder object lives on.
      target.isStarBar = null;
      target.avatar = null;
      target.imageLayout = null;
      target.author = null;
      target.isStar = null;
      target.authorLayout = null;
      target.likeImage = null;
      target.numberOfLike = null;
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

      // Clearing target marks this unbinder as spent; the null check above reads this.
      this.target = null;
    }
  }
}
