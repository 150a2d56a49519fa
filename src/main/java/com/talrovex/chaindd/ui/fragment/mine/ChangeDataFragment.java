/*
 * Lets the user edit either their nickname or their signature in one screen, chosen by a flag
 * passed through fragment arguments. newInstance packs the flag and the current value, onCreate
 * reads them back, and onChildCreateView sets the editor's title, size, hint, length limit and
 * character counter for the chosen mode before prefilling the value. clickSave trims and validates
 * the input and sends it to the matching MineService call. On success it stores the value in
 * SharedPMananger, posts a UsuallyEvent and closes the topmost fragment. Views are bound when the
 * view is created and unbound when it is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import org.greenrobot.eventbus.EventBus;

public class ChangeDataFragment extends BaseFragment {

    @BindView(R.id.id_right_text)
    TextView mRightText;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.content_text)
    EditText mContentText;
    /**
     * True edits the nickname, false the signature; fixed for the fragment's lifetime after
     * onCreate.
     */
    private boolean isChangeNickName;
    private String content;
    @BindView(R.id.textNumber)
    TextView textNumber;
    private Unbinder unbinder;

    /**
     * Arguments travel in a Bundle so the mode and value are restored with the fragment; onCreate
     * relies on these two keys being present.
     */
    public static ChangeDataFragment newInstance(boolean isChangeNickName, String content) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isChangeNickName", isChangeNickName);
        arguments.putString("content", content);
        ChangeDataFragment fragment = new ChangeDataFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null, so the fragment must be built through newInstance.
        isChangeNickName = getArguments().getBoolean("isChangeNickName");
        content = getArguments().getString("content");
   }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_data, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Nickname mode: one line, 40dp tall, at most 10 characters and no counter. Signature mode
        // below uses two lines, 80dp, top-left text, 30 characters and a visible counter.
        if (isChangeNickName) {
            mTitle.setText(getContext().getResources().getString(R.string.change_nickname));
            mContentText.setMaxLines(1);
            ViewGroup.LayoutParams params = mContentText.getLayoutParams();
            params.height = ScreenSizeUtil.Dp2Px(getContext(),40);
            mContentText.setLayoutParams(params);
            mContentText.setHint(getContext().getResources().getString(R.string.input_nickname));
            // Filters are installed before the prefill further down, so a stored value longer than
            // the limit is cut to the limit when set.
            mContentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            textNumber.setVisibility(View.GONE);
        } else {
            mTitle.setText(getContext().getResources().getString(R.string.change_signature));
            mContentText.setLines(2);
            ViewGroup.LayoutParams params = mContentText.getLayoutParams();
            params.height = ScreenSizeUtil.Dp2Px(getContext(),80);
            mContentText.setLayoutParams(params);
            mContentText.setGravity(Gravity.LEFT | Gravity.TOP);
            mContentText.setHint(getContext().getResources().getString(R.string.input_signature));
            mContentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            textNumber.setVisibility(View.VISIBLE);
        }
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getContext().getResources().getString(R.string.save));
        mRightText.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        // The placeholder shown for a missing signature is not copied into the editor, so the user
        // starts from an empty field rather than editing the placeholder text.
        if (!TextUtils.isEmpty(content) && !content.equals(getContext().getResources().getString(R.string.no_description))) {
            mContentText.setText(content);
        }
        // The counter starts at the prefilled length, e.g. a 5-character value shows 5/30; the
        // watcher below updates it after every edit.
        textNumber.setText(mContentText.getText().toString().length() + "/30");
        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
                textNumber.setText(s.length() + "/30");
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Closes this screen by dismissing the host's topmost fragment; the context must be a
     * BaseActivity.
     */
    @OnClick({R.id.back})
    public void back(){
        ((BaseActivity)getContext()).getLastFragment().dismiss();
    }
    @OnClick(R.id.id_right_text)
    public void clickSave(){
        final String uuid = SharedPMananger.getInstance().getUserUniqueKey();
        // Input is trimmed before the checks, so "  ab " counts as 2 characters and passes the
        // nickname minimum.
        final String s = mContentText.getText().toString().trim();
        if (isChangeNickName) {
            // Empty input only shows a toast; no request is sent.
            if (TextUtils.isEmpty(s)) {
                BtToast.makeText(getContext().getResources().getString(R.string.change_username_null));
            } else if (s.length() < 2) {
                BtToast.makeText("请最少输入2个汉字或字母");
                return;
            } else {
                // The nickname change sends the user key with the new name. On success the stored
                // name is updated and other screens are told through the event.
                Api.createRX(MineService.class).changeUsername(uuid, s).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        SharedPMananger.getInstance().setUserName(s);
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.CHANGE_USERNAME_SUCCESS));
                        // The request may finish after the fragment is detached. The stored value
                        // and the event are still updated, but the toast and dismiss are skipped
                        // because they need a context.
                        if (getContext() == null) {
                            return;
                        }
                        BtToast.makeText(getContext().getResources().getString(R.string.change_username_success));
                        ((BaseActivity)getContext()).getLastFragment().dismiss();
                    }
                });
            }
        } else {
            if (TextUtils.isEmpty(s)) {
                BtToast.makeText(getContext().getResources().getString(R.string.change_sig_null));
            } else if (s.length() < 10) {
                BtToast.makeText("简介最少输入10个汉字或字母");
                return;
            } else {
                // Same success path as the nickname branch, but this call takes only the text.
                Api.createRX(MineService.class).changeSig(s).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                            SharedPMananger.getInstance().setSignature(s);
                            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.CHANGE_SIG_SUCCESS));
                            if (getContext() == null) {
                                return;
                            }
                            BtToast.makeText(getContext().getResources().getString(R.string.change_sig_success));
                            ((BaseActivity)getContext()).getLastFragment().dismiss();
                    }
                });
            }
        }

    }
}
