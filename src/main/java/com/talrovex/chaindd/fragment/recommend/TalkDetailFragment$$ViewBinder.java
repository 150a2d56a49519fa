/*
 * Binds the fifteen views of the talk-detail fragment. bind hands the work to an InnerUnbinder
 * whose constructor looks up each id in source through the Finder and writes the view into the
 * matching field of target. unbind later nulls those same fields. The unbinder holds the only
 * reference to target here, so bindings can be cleared once.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class TalkDetailFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.recommend.TalkDetailFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups happen in the constructor, so the returned Unbinder already has every field
        // set, and a missing or mistyped view fails here rather than later in the fragment.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.recommend.TalkDetailFragment> implements Unbinder {
        /**
         * Held only until unbind; null afterwards marks the bindings as cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The string passed with each id only names the field in the error raised if that
            // lookup fails.
            target.mBack = finder.findRequiredViewAsType(source, R.id.id_back, "field 'mBack'", ImageView.class);
            target.mUserPhoto = finder.findRequiredViewAsType(source, R.id.id_photo, "field 'mUserPhoto'", ImageView.class);
            target.mUserName = finder.findRequiredViewAsType(source, R.id.id_name, "field 'mUserName'", TextView.class);
            target.mFocus = finder.findRequiredViewAsType(source, R.id.id_focus, "field 'mFocus'", TextView.class);
            target.mCommentTime = finder.findRequiredViewAsType(source, R.id.id_comment_time, "field 'mCommentTime'", TextView.class);
            target.mCommentConnent = finder.findRequiredViewAsType(source, R.id.id_comment_content, "field 'mCommentConnent'", TextView.class);
            target.mLikeLayout = finder.findRequiredViewAsType(source, R.id.id_like_layout, "field 'mLikeLayout'", RelativeLayout.class);
            target.mLikeNum = finder.findRequiredViewAsType(source, R.id.id_like_num, "field 'mLikeNum'", TextView.class);
            // The two flag views are fetched as plain View with no type check, matching their
            // View-typed fields.
            target.mLikeFlag = finder.findRequiredView(source, R.id.id_like_flag, "field 'mLikeFlag'");
            target.mLikeImg = finder.findRequiredViewAsType(source, R.id.id_like, "field 'mLikeImg'", ImageView.class);
            target.mCommentLayout = finder.findRequiredViewAsType(source, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
            target.mCommentNum = finder.findRequiredViewAsType(source, R.id.id_comment_num, "field 'mCommentNum'", TextView.class);
            target.mCommentFlag = finder.findRequiredView(source, R.id.id_comment_flag, "field 'mCommentFlag'");
            target.mCommentImg = finder.findRequiredViewAsType(source, R.id.id_comment, "field 'mCommentImg'", ImageView.class);
            target.mWriteComment = finder.findRequiredViewAsType(source, R.id.id_write_comment, "field 'mWriteComment'", ImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than repeating the
            // clearing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBack = null;
            target.mUserPhoto = null;
            target.mUserName = null;
            target.mFocus = null;
            target.mCommentTime = null;
            target.mCommentConnent = null;
            target.mLikeLayout = null;
            target.mLikeNum = null;
            target.mLikeFlag = null;
            target.mLikeImg = null;
            target.mCommentLayout = null;
            target.mCommentNum = null;
            target.mCommentFlag = null;
            target.mCommentImg = null;
            target.mWriteComment = null;

            // Dropping the reference releases the fragment and arms the guard above for any later
            // call.
            this.target = null;
        }
    }
}
