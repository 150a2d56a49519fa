/*
 * Fills the avatar, author, time and comment content fields of ConversationAdapter.ViewHolder from
 * the item view by id, and nulls them again on unbind.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;

public class ConversationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConversationAdapter.ViewHolder target;

    public ConversationAdapter$ViewHolder_ViewBinding(ConversationAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or of another view type, quoting the field name
        // in the message.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationAdapter.ViewHolder target = this.target;
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.author = null;
        target.time = null;
        target.commentContent = null;
    }
}
