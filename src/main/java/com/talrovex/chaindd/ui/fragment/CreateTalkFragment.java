/*
 * Lets the user write a talk for the entity given by entity_guid and submit it to
 * AuctionService.newTalk. The submit text sends the entity id as auction_guid along with the typed
 * text. It is disabled while the request runs and re-enabled on success or error. On success the
 * fragment shows a toast, hides the keyboard, posts a TalkEvent with CREATE_TALK_SUCCESS on the
 * default EventBus and dismisses itself. onResume focuses the input and toggles the soft keyboard.
 */
package com.talrovex.chaindd.ui.fragment;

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
import com.talrovex.chaindd.event.TalkEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.AuctionService;
import com.talrovex.chaindd.util.KeyboardUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateTalkFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_right_text)
    TextView idRightText;
    /**
     * The inflated root, kept so the keyboard can be hidden from it on back and after a successful
     * post.
     */
    View view;
    @BindView(R.id.comment_content)
    EditText commentContent;

    int entity_guid;

    private String sourceZhuge =null;

    public static CreateTalkFragment newInstance(int entityGuid) {
        CreateTalkFragment fragment = new CreateTalkFragment();
        Bundle args = new Bundle();
        args.putInt("entity_guid", entityGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity_guid = getArguments().getInt("entity_guid");
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_create_talk, null);
        ButterKnife.bind(this, view);
        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // rather than reaching views beneath this fragment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        back.setOnClickListener(this);
        idRightText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        commentContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentContent.getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state. It opens the keyboard when hidden, but would
        // close it if it is already shown when the fragment resumes.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            KeyboardUtil.hideKeyboard(view);
            dismiss();
        } else if (i == R.id.id_right_text) {
            // Disabling the submit text until a response arrives stops a double tap from posting
            // the same talk twice.
            idRightText.setClickable(false);
            Map<String, String> m = new HashMap<>();
            // entity_guid is sent under the auction_guid key, and the text is sent exactly as
            // typed.
            m.put("auction_guid", String.valueOf(entity_guid));
            m.put("talk", commentContent.getText().toString());
            Api.createRX(AuctionService.class)
                    .newTalk(m)
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> objectResult) {
                            idRightText.setClickable(true);
                            BtToast.makeText("发布讨论成功");
                            KeyboardUtil.hideKeyboard(view);
                            EventBus.getDefault().post(new TalkEvent(TalkEvent.CREATE_TALK_SUCCESS));
                            dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Re-enabled after the base error handling so the user can retry with
                            // the same text.
                            idRightText.setClickable(true);

                        }
                    });
        }
    }
    public void setSourceZhuge(String sourceZhuge) {
        this.sourceZhuge = sourceZhuge;
    }
}
