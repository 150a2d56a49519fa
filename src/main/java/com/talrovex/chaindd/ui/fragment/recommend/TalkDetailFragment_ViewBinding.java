/*
 * Binds the fragment's view fields by hand in the ButterKnife pattern. The constructor looks up
 * each id inside the inflated source view and assigns the result straight to the fragment's
 * package-visible fields. unbind later sets every field to null, and it may be called only once.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TalkDetailFragment_ViewBinding implements Unbinder {
  private TalkDetailFragment target;

  public TalkDetailFragment_ViewBinding(TalkDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted field name appears in that message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mBack'", ImageView.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'mUserPhoto'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'mUserName'", TextView.class);
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.id_focus, "field 'mFocus'", TextView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.id_comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentConnent = Utils.findRequiredViewAsType(source, R.id.id_comment_content, "field 'mCommentConnent'", TextView.class);
    target.mLikeLayout = Utils.findRequiredViewAsType(source, R.id.id_like_layout, "field 'mLikeLayout'", RelativeLayout.class);
    target.mLikeNum = Utils.findRequiredViewAsType(source, R.id.id_like_num, "field 'mLikeNum'", TextView.class);
    // mLikeFlag and mCommentFlag are typed as plain View, so no class check is needed.
    target.mLikeFlag = Utils.findRequiredView(source, R.id.id_like_flag, "field 'mLikeFlag'");
    target.mLikeImg = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'mLikeImg'", ImageView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.id_comment_num, "field 'mCommentNum'", TextView.class);
    target.mCommentFlag = Utils.findRequiredView(source, R.id.id_comment_flag, "field 'mCommentFlag'");
    target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.id_comment, "field 'mCommentImg'", ImageView.class);
    target.mWriteComment = Utils.findRequiredViewAsType(source, R.id.id_write_comment, "field 'mWriteComment'", ImageView.class);
  }

  @Override
  public void unbind() {
    TalkDetailFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the fragment.
    this.target = null;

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
  }
}
