/*
 * Binds the fifteen view fields of a CommentViewHolder to views looked up by resource id, and
 * releases them again. bind hands the work to an InnerUnbinder, whose constructor does every
 * lookup at once and keeps the target. unbind later nulls the same fields and the kept target. The
 * two must run in that order, and unbind can succeed only once per bind.
 */
package com.talrovex.chaindd.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		// A new unbinder is made for each call, so each bind gets its own unbind.
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends CommentViewHolder> implements Unbinder
	{
		/**
		 * Set from construction until unbind. Null marks the bindings as already cleared.
		 */
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source)
		{
			this.target = target;

			// findRequiredViewAsType fails with an error naming the field if the id is missing
			// from the source or the view has another type, so every one of these ids must exist
			// in the item layout.
			target.commentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
			target.leaveMessageLayout = finder.findRequiredViewAsType(source, R.id.leave_message_layout, "field 'leaveMessageLayout'", RelativeLayout.class);
			target.leaveAMessage = finder.findRequiredViewAsType(source, R.id.leave_a_message, "field 'leaveAMessage'", ImageView.class);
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

		@Override
		public void unbind()
		{
			T target = this.target;
			// Guards against a second unbind on the same unbinder, which would find nothing left
			// to clear.
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.commentLayout = null;
			target.leaveMessageLayout = null;
			target.leaveAMessage = null;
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

			// Dropping the reference releases the holder and makes any later unbind throw.
			this.target = null;
		}
	}
}
