/*
 * Built for one comment and, optionally, the guid of its entity. The show overrides remember the
 * view the popup was shown on, so a reply editor can later open over the same view. Each click
 * (reply, copy, cancel or background) runs its action first and then dismisses.
 */
package com.talrovex.chaindd.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Comment;

/**
 * Actions on a tapped comment: reply to it (when the entity it belongs to is known) or copy its
 * text.
 */
public class BtNewCommentPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private Comment mComment;
    /**
     * Null when the two-argument constructor is used, which hides the reply row.
     */
    private String mEntityGuid;
    private View mView;
    /**
     * Recorded by the show overrides below; the reply branch shows the editor on it.
     */
    private View mAnchor;

    public BtNewCommentPopWindow(Context context, Comment comment) {
        this(context, comment, null);
    }

    public BtNewCommentPopWindow(Context context, Comment comment, String entityGuid) {
        super(context);
        mContext = context;
        mComment = comment;
        mEntityGuid = entityGuid;
        mView = LayoutInflater.from(context).inflate(R.layout.pop_window_new_comment, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        View reply = mView.findViewById(R.id.reply);
        reply.setVisibility(entityGuid == null ? View.GONE : View.VISIBLE);
        reply.setOnClickListener(this);
        mView.findViewById(R.id.copy).setOnClickListener(this);
        mView.findViewById(R.id.cancel).setOnClickListener(this);
        mView.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        mAnchor = parent;
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        mAnchor = anchor;
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reply) {
            // The editor gets an empty source, so its success event is the talk kind. It becomes a
            // reply through the father comment id, and its hint names the author when the comment
            // has a user.
            BtCreateCommentPopWindow window = new BtCreateCommentPopWindow(mContext, mEntityGuid, "");
            window.setFatherCommentId(String.valueOf(mComment.getComment_id()));
            if (mComment.getUser() != null) {
                window.setName(mComment.getUser().getUsername());
            }
            // Shown at the top-left of the remembered view, before this popup dismisses itself
            // below.
            window.showAtLocation(mAnchor, Gravity.NO_GRAVITY, 0, 0);
        } else if (id == R.id.copy) {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the comment's text is copied, under the clip label comment.
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", mComment.getComment()));
            BtToast.makeText("已复制");
        }
        dismiss();
    }
}
