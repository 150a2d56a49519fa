/*
 * A login screen that links an account. It reads a username and password, checks that both are
 * non-blank, and passes them together with the media string from setMedia to a fresh
 * LoginPresenter's postLoginAfterPlat. The presenter answers through the OperatorView callback
 * onSuccess. On "ok", onSuccess shows a toast, posts a "login_success" UsuallyEvent, dismisses
 * MainActivity's last fragment and registers push for the stored user guid. change switches the
 * finish button between two backgrounds as the fields fill or empty.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.tencent.android.tpush.XGPushManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.account.LoginPresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.widget.BtToast;

import org.greenrobot.eventbus.EventBus;

public class RelateAccountFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.username)
    TextView mUserName;
    @BindView(R.id.password)
    TextView mPassword;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.right_image)
    ImageView mHelp;
    /**
     * Holds whatever setMedia last stored, and finish passes it unchanged to the presenter. If
     * setMedia is never called, the field keeps Java's default of null.
     */
    private String media;

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // Only the exact string "ok" triggers the success path; any other result object is ignored
        // here.
        if (object.equals("ok")) {
            BtToast.makeText(getActivity().getResources().getString(R.string.bind_success));
            EventBus.getDefault().post(new UsuallyEvent("login_success"));
            ((MainActivity) getActivity()).getLastFragment().dismiss();
            // Push registration runs after the success event is posted, using the guid that
            // SharedPMananger holds at that moment.
            XGPushManager.registerPush(getActivity(), SharedPMananger.getInstance().getUserGuid());
        }
    }

    public void setMedia(String media) {
        this.media = media;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.relate_account_fragment, container, false);
        // Binding must come before any use of the bound fields; mHelp is still null until this
        // call fills it.
        ButterKnife.bind(this, v);
        // Makes the help icon visible for this screen.
        mHelp.setVisibility(View.VISIBLE);
        return v;
    }

    @OnTextChanged({R.id.username, R.id.password})
    public void change() {
        String name = mUserName.getText().toString().trim();
        String pass = mPassword.getText().toString().trim();
        if (!name.equals("") && !pass.equals("")) {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mFinish, drawable);
        } else {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mFinish, drawable);
        }
    }

    @OnClick(R.id.finish)
    public void finish() {
        // Trimming means input made only of spaces counts as empty, the same rule change uses.
        String username = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        // The username is checked first, so when both fields are empty only the account_null
        // message is shown.
        if (TextUtils.isEmpty(username)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.account_null));
        } else if (TextUtils.isEmpty(password)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.password_null));
        } else {
            // A new presenter is made and attached on each valid tap, so its result returns to
            // this fragment's onSuccess.
            LoginPresenter presenter = new LoginPresenter();
            presenter.attachView(this, getActivity());
            presenter.postLoginAfterPlat(username, password, media);
        }
    }

    @OnClick(R.id.right_image)
    public void help() {
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.show(getActivity().getFragmentManager(), "help");
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }
}
