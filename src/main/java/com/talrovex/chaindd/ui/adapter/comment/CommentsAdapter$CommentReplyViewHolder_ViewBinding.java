/*
 * Binds the reply row's views to the public fields of CommentsAdapter.CommentReplyViewHolder and
 * releases them again. The constructor resolves each field from the inflated row by resource id,
 * and unbind drops the stored holder before nulling every field it set. The two calls pair up:
 * bind once per holder, then unbind at most once, since a second unbind finds no target and
 * throws. Unlike the top-level comment binding, this one also resolves the expand/collapse text
 * view.
 */
package com.talrovex.chaindd.ui.adapter.comment;

import com.talrovex.chaindd.R;

public class CommentsAdapter$CommentReplyViewHolder_ViewBinding implements butterknife.Unbinder {
    /**
     * The holder being filled. It is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentReplyViewHolder target;

    @androidx.annotation.UiThread
    public CommentsAdapter$CommentReplyViewHolder_ViewBinding(com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentReplyViewHolder target, android.view.View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class. The quoted field name labels that error.
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.tvLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", android.widget.TextView.class);
        target.tvReply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", android.widget.TextView.class);
        // The field name differs from its layout id name, tv_comments_expand_collapse.
        target.tvExpandCollapse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comments_expand_collapse, "field 'tvExpandCollapse'", android.widget.TextView.class);
        target.ivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", com.talrovex.chaindd.widget.RoundImageView.class);
        target.ivMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", android.widget.ImageView.class);
    }

    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentReplyViewHolder target = this.target;
        // this.target is cleared before the fields, so any later unbind call stops at this check.
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvLike = null;
        target.tvReply = null;
        target.tvExpandCollapse = null;
        target.ivAvatar = null;
        target.ivMore = null;
    }
}
