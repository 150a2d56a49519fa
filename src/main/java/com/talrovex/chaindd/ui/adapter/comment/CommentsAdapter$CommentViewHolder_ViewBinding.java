/*
 * Binds the top-level comment row's views to the fields of CommentsAdapter.CommentViewHolder and
 * releases them again. The constructor looks up seven views in the inflated row by resource id.
 * unbind clears the stored holder before nulling the same seven fields, so a second unbind throws
 * IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter.comment;

import com.talrovex.chaindd.R;

public class CommentsAdapter$CommentViewHolder_ViewBinding implements butterknife.Unbinder {
    private com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentViewHolder target;

    @androidx.annotation.UiThread
    public CommentsAdapter$CommentViewHolder_ViewBinding(com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentViewHolder target, android.view.View source) {
        this.target = target;

        // Any id missing from the row, or bound to a view of another class, makes this lookup
        // throw. The quoted text names the field in that message.
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
        target.tvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", android.widget.TextView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.tvLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", android.widget.TextView.class);
        target.tvReply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", android.widget.TextView.class);
        target.ivAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", com.talrovex.chaindd.widget.RoundImageView.class);
        target.ivMore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", android.widget.ImageView.class);
    }

    /**
     * Marked CallSuper, so an overriding subclass must still run this clearing.
     */
    @Override
    @androidx.annotation.CallSuper
    public void unbind() {
        com.talrovex.chaindd.ui.adapter.comment.CommentsAdapter.CommentViewHolder target = this.target;
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvLike = null;
        target.tvReply = null;
        target.ivAvatar = null;
        target.ivMore = null;
    }
}
