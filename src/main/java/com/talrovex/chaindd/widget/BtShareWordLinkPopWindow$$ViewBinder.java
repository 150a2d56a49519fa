/*
 * Binds the five text views of a BtShareWordLinkPopWindow and wires three of them to its shareImg,
 * copyLink and more methods. The InnerUnbinder constructor finds each view by id. For the
 * clickable views it also keeps the view itself, so unbind can remove that listener later. unbind
 * clears the fields, the listeners and the target, and works once per bind.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class BtShareWordLinkPopWindow$$ViewBinder<T extends BtShareWordLinkPopWindow> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends BtShareWordLinkPopWindow> implements Unbinder
	{
		protected T target;

		/**
		 * Kept apart from the target's fields so the listeners can still be removed after those
		 * fields are nulled.
		 */
		private View sharePictureView;
		private View copyLinkView;
		private View moreView;

		protected InnerUnbinder(final T target, Finder finder, Object source)
		{
			this.target = target;

			target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
			target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);

			View view;
			// findRequiredView fails if the id is absent from the source, and castView checks that
			// the found view fits the field's type.
			view = finder.findRequiredView(source, R.id.share_picture, "field 'mSharePicture' and method 'shareImg'");
			target.mSharePicture = finder.castView(view, R.id.share_picture, "field 'mSharePicture'");
			sharePictureView = view;
			// Butter Knife's debouncing listener drops clicks that arrive in quick succession, so
			// a double tap calls shareImg only once.
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View view)
				{
					target.shareImg();
				}
			});

			view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
			target.mCopyLink = finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
			copyLinkView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View view)
				{
					target.copyLink();
				}
			});

			view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
			target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
			moreView = view;
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View view)
				{
					target.more();
				}
			});
		}

		@Override
		public void unbind()
		{
			T target = this.target;
			if (target == null)
				throw new IllegalStateException("Bindings already cleared.");

			target.mShareFriends = null;
			target.mShareWechat = null;
			target.mSharePicture = null;
			target.mCopyLink = null;
			target.mMore = null;

			// Clearing the listeners breaks the link from the views back to the anonymous classes
			// that hold the target.
			sharePictureView.setOnClickListener(null);
			sharePictureView = null;
			copyLinkView.setOnClickListener(null);
			copyLinkView = null;
			moreView.setOnClickListener(null);
			moreView = null;

			this.target = null;
		}
	}
}
