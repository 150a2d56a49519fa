/*
 * The constructor inflates the editor as a full-screen focusable popup and opens the keyboard at
 * once. setFatherCommentId and setName must be called before the user sends, to make the comment a
 * reply. A tap on send builds the request map and subscribes. Any other registered click (the
 * background) closes the popup, and dismiss hides the keyboard first. The send button stays
 * disabled from the tap until the request answers.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.util.KeyboardUtil;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Comment editor over the screen: posts the typed comment on the entity (a reply when a father
 * comment id is set) through CommentService.createComment, then announces it with a CommentEvent
 * of the source's kind.
 */
public class BtCreateCommentPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Compared with the from argument. Any other value, including the empty string
     * BtNewCommentPopWindow passes, leads to a talk comment event.
     */
    public static String ARTICLEFROM = "article";
    public static String WORDFROM = "word";

    /**
     * Sent as entity_guid: the article, word or talk that the comment belongs to.
     */
    private String mEntityGuid;
    private String mFrom;
    /**
     * Null or empty for a top-level comment; then no father_comment_id is sent.
     */
    private String mFatherCommentId;
    private View mView;
    private EditText mCommentContent;
    private TextView mSend;

    public BtCreateCommentPopWindow(Context context, String entityGuid, String from) {
        super(context);
        mEntityGuid = entityGuid;
        mFrom = from;
        mView = LayoutInflater.from(context).inflate(R.layout.pop_window_create_comment, null);
        mCommentContent = mView.findViewById(R.id.comment_content);
        mSend = mView.findViewById(R.id.id_right_text);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE lets the window shrink above the soft keyboard, so the input and the send
        // button stay reachable.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mView.setOnClickListener(this);
        mSend.setOnClickListener(this);
        KeyboardUtil.showKeyboard(mCommentContent);
    }

    /** Makes the comment a reply to the comment with this id. */
    public void setFatherCommentId(String fatherCommentId) {
        mFatherCommentId = fatherCommentId;
    }

    /** Name of the user replied to, shown as the hint. */
    public void setName(String name) {
        mCommentContent.setHint("回复 " + name);
    }

    @Override
    public void dismiss() {
        // Each close path goes through this override, including the background tap and the close
        // after a successful send, so the keyboard closes with the popup.
        KeyboardUtil.hideKeyboard(mView);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the send button and the background are registered, so any other id here is a tap
        // outside the editor.
        if (v.getId() != R.id.id_right_text) {
            dismiss();
            return;
        }
        String comment = mCommentContent.getText().toString();
        // Text that is empty or only whitespace sends nothing and keeps the popup open. Otherwise
        // the untrimmed text is what gets posted.
        if (TextUtils.isEmpty(comment.trim())) {
            return;
        }
        // Disabled until the request ends, so the same comment is not posted twice.
        mSend.setClickable(false);
        Map<String, String> map = new HashMap<>();
        // The commentator is the signed-in user's name, as stored by SharedPMananger.
        map.put("commentator", SharedPMananger.getInstance().getUserName());
        map.put("entity_guid", mEntityGuid);
        if (!TextUtils.isEmpty(mFatherCommentId)) {
            map.put("father_comment_id", mFatherCommentId);
        }
        map.put("comment", comment);
        Api.createRX(CommentService.class).createComment(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        // Re-enabled on every answer, so after an error result the user can retry.
                        // The popup and the typed text stay.
                        mSend.setClickable(true);
                        if (objectResult.isError()) {
                            return;
                        }
                        BtToast.makeText("评论成功");
                        // The event kind follows mFrom: article, then word; everything else counts
                        // as a talk comment.
                        if (ARTICLEFROM.equals(mFrom)) {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.ARTICLE_COMMENT_SUCCESS));
                        } else if (WORDFROM.equals(mFrom)) {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.WORD_COMMENT_SUCCESS));
                        } else {
                            EventBus.getDefault().post(new CommentEvent(CommentEvent.TALK_COMMENT_SUCCESS));
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request only re-enables sending; the popup and its text remain.
                        mSend.setClickable(true);
                    }
                });
    }
}
