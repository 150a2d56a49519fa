/*
 * Composes a new comment or reply and posts it. The factory methods store the target id, an
 * optional parent comment id and an optional origin tag in the arguments, and onCreate copies them
 * into fields. The send button submits these with the typed text. On a successful answer the
 * screen hides the keyboard, posts a CommentEvent whose type depends on the origin tag, and
 * dismisses itself; for the article origin it first opens a comment list for the same target. The
 * send button stays disabled while a request is pending and is enabled again when either callback
 * runs.
 */
package com.talrovex.chaindd.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.CommentService;
import com.talrovex.chaindd.util.KeyboardUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    @BindView(R.id.comment_content)
    EditText commentContent;

    /**
     * Id of the item being commented on, sent as entity_guid.
     */
    int entity_guid;
    /**
     * Parent comment id. It is 0 when the key is absent, because that is the Bundle default for
     * getInt, and 0 means a top-level comment whose request leaves the key out.
     */
    int father_comment_id;

    View view;
    /**
     * Origin tag that picks the event type after success. It stays empty when there are no
     * arguments and becomes null when the arguments lack a from key; both cases fall through to
     * the talk event.
     */
    String from = "";

    /**
     * Top-level comment with no origin tag, so success posts the talk event.
     */
    public static CommentFragment newInstance(int entity_guid) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_guid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reply to the given parent comment, with no origin tag.
     */
    public static CommentFragment newInstance(int entity_guid, int father_comment_id) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_guid);
        args.putInt("father_comment_id", father_comment_id);
        fragment.setArguments(args);
        return fragment;
    }

    public static CommentFragment newInstance(int entity_guid, String from) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_guid);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reply whose success event is chosen by the from tag.
     */
    public static CommentFragment newInstance(int entity_guid, int father_comment_id, String from) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entity_guid);
        args.putInt("father_comment_id", father_comment_id);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: both ids 0 and from empty.
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
            father_comment_id = getArguments().getInt("father_comment_id");
            from = getArguments().getString("from");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_comment, null);
        ButterKnife.bind(this, view);
        // Swallow clicks so they don't reach views underneath
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        back.setOnClickListener(this);
        idRightText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the input and toggles the soft keyboard each time the screen resumes, so typing
        // can start at once.
        commentContent.requestFocus();
        ((InputMethodManager) commentContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The keyboard is hidden before dismissing so it does not stay over the screen
                // underneath.
                KeyboardUtil.hideKeyboard(view);
                dismiss();
                break;
            case R.id.id_right_text:
                // Disabled until a callback runs, so repeated taps cannot send the same comment
                // twice.
                idRightText.setClickable(false);
                final Map<String, String> map = new HashMap<>();
                // The commentator is the stored user name, and the comment text is sent exactly as
                // typed.
                map.put("commentator", SharedPMananger.getInstance().getUserName());
                map.put("entity_guid", "" + entity_guid);
                if (father_comment_id != 0) {
                    map.put("father_comment_id", "" + father_comment_id);
                }
                map.put("comment", commentContent.getText().toString());
                Api.createRX(CommentService.class)
                        .createComment(map)
                        .subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> objectResult) {
                                // Enabled again before the result check, so both failure and
                                // success leave the button usable.
                                idRightText.setClickable(true);
                                // An error answer is a failure too: the screen stays open.
                                if (objectResult.isError()) {
                                    BtToast.makeText("评论失败");
                                    return;
                                }
                                BtToast.makeText("评论成功");
                                KeyboardUtil.hideKeyboard(view);
                                // The cast requires the host to be MainActivity; the list for the
                                // same entity is opened before the event is posted.
                                if ("article".equals(from)) {
                                    CommentListFragment fragment = CommentListFragment.newInstance(entity_guid);
                                    ((MainActivity) getContext()).startFragment(fragment, "CommentListFragment");
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.ARTICLE_COMMENT_SUCCESS));
                                } else if ("video".equals(from)) {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.VIDEO_COMMENT_SUCCESS));
                                } else if ("word".equals(from)) {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.WORD_COMMENT_SUCCESS));
                                } else if ("classic_course".equals(from)) {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.CLASSIC_COURSE_COMMMENT_SUCCESS));
                                } else if ("72_question".equals(from)) {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.COURSE_COMMENT_SUCCESS));
                                } else if ("audio_column".equals(from)) {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.AUDIO_COLUMN_COMMENT_SUCCESS));
                                } else {
                                    EventBus.getDefault().post(new CommentEvent(CommentEvent.TALK_COMMENT_SUCCESS));
                                }
                                // Dismissed only on success; on failure the typed text stays for
                                // another try.
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network failure shows the same toast as an error answer, and
                                // the button becomes usable again while the screen stays open.
                                super.onError(e);
                                BtToast.makeText("评论失败");
                                idRightText.setClickable(true);
                            }
                        });
                break;
        }
    }
}
