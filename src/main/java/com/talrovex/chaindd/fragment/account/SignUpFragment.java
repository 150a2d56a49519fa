/*
 * A sign-up screen that collects a phone number, verification code, password and username.
 * onChildCreateView binds the views, builds a MyCount from 60000, 1000 and the get-code button,
 * and attaches a SignUpPresenter that lives as long as the view. getVerifyNum asks the presenter
 * for a mobile captcha, and signUp posts the four trimmed fields once each is non-empty. The
 * presenter answers through onSuccess: "get_captcha_success" starts mc, and "ok" shows a toast,
 * dismisses MainActivity's last fragment and posts a "login_success" UsuallyEvent. change switches
 * the sign-up button background as the fields fill.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.Paint;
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

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.mine.WebviewFragment;
import com.talrovex.chaindd.presenter.account.SignUpPresenter;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;
import com.talrovex.chaindd.widget.MyCount;

import org.greenrobot.eventbus.EventBus;

public class SignUpFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.back)
    ImageView mBackView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mHelpView;
    @BindView(R.id.phone)
    ClearEditText mPhone;
    @BindView(R.id.password)
    ClearEditText mPassword;
    @BindView(R.id.id_verify_num)
    ClearEditText mVirifyNum;
    @BindView(R.id.id_get_verify_num)
    TextView mGetVerifyNum;
    @BindView(R.id.username)
    ClearEditText mUserName;
    @BindView(R.id.sign_up)
    TextView mSignUp;
    @BindView(R.id.id_info)
    TextView mInfo;
    /**
     * Root of the inflated layout, kept in a field and returned from onChildCreateView.
     */
    View mView;
    /**
     * Created in onChildCreateView and started only when the presenter reports
     * "get_captcha_success".
     */
    private MyCount mc;
    /**
     * One presenter per created view, attached to this fragment, so both captcha and sign-up
     * results arrive at onSuccess.
     */
    private SignUpPresenter presenter;
    /**
     * Written by signUp with the trimmed input each time the button is tapped, even when
     * validation then fails.
     */
    private String phone;
    private String password;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Binding has to come before the field accesses that follow; mTitle, mInfo and mHelpView
        // are null until then.
        ButterKnife.bind(this, mView);
        mTitle.setText(getResources().getString(R.string.sign_up));
        // setFlags replaces the paint's whole flag set with the underline flag, so the agreement
        // text is drawn underlined.
        mInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mHelpView.setVisibility(View.VISIBLE);
        // The MyCount gets the get-code button and the two numbers 60000 and 1000.
        mc = new MyCount(60000, 1000, mGetVerifyNum);
        presenter = new SignUpPresenter();
        presenter.attachView(this, getActivity());
        return mView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object object) {
        // Results are matched by exact string; any other value falls through both branches and
        // does nothing.
        if (object.equals("get_captcha_success")) {
            mc.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        } else if (object.equals("ok")) {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
            ((MainActivity) getActivity()).getLastFragment().dismiss();
            // The event is posted after the dismiss call, with the same "login_success" payload
            // that RelateAccountFragment sends.
            EventBus.getDefault().post(new UsuallyEvent("login_success"));
        }
    }

    @OnTextChanged({R.id.phone, R.id.password, R.id.id_verify_num, R.id.username})
    public void change() {
        String phone = mPhone.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String virifyNum = mVirifyNum.getText().toString().trim();
        String username = mUserName.getText().toString().trim();
        if (!phone.equals("") && !password.equals("") && !virifyNum.equals("") && !username.equals("")) {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mSignUp, drawable);
        } else {
            Drawable drawable = VersionCompat.getDrawable(getContext(), R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mSignUp, drawable);
        }
    }

    @OnClick(R.id.sign_up)
    public void signUp() {
        // Validation below follows screen order: phone, then code, then password, then username.
        // Only the first empty one is reported.
        phone = mPhone.getText().toString().trim();
        String username = mUserName.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        String virifyNum = mVirifyNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            BtToast.makeText(getResources().getString(R.string.phone_null));
        } else if (TextUtils.isEmpty(virifyNum)) {
            BtToast.makeText(getResources().getString(R.string.verify_num_null));
        } else if (TextUtils.isEmpty(password)) {
            BtToast.makeText(getResources().getString(R.string.password_null));
        } else if (TextUtils.isEmpty(username)) {
            BtToast.makeText(getResources().getString(R.string.username_null));
        } else {
            // Reached only with four non-empty trimmed values; the reply comes back through
            // onSuccess.
            presenter.postSignUp(phone, username, password, virifyNum);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        // Dismisses this fragment itself, unlike RelateAccountFragment.back, which dismisses the
        // activity's last fragment.
        dismiss();
    }

    @OnClick(R.id.right_image)
    public void help() {
        // Shows AskForHelpFragment through the activity's FragmentManager under the tag "help".
        AskForHelpFragment fragment = new AskForHelpFragment();
        fragment.show(getActivity().getFragmentManager(), "help");
    }

    @OnClick(R.id.id_get_verify_num)
    public void getVerifyNum() {
        // Trimmed, as in signUp, so a phone of only spaces fails the empty check.
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
        } else if (!mGetVerifyNum.getText().toString().equals(getActivity().getResources().getString(R.string.get_verify_num))) {
            BtToast.makeText(getActivity().getResources().getString(R.string.wait_a_minute));
        } else {
            // Only this branch contacts the presenter; mc is started later, from onSuccess, and
            // only if the captcha request succeeds.
            presenter.getMobileCaptcha(phone);
        }

    }

    @OnClick(R.id.id_info)
    public void userAgreement() {
        WebviewFragment fragment = new WebviewFragment();
        // WebviewFragment receives its title and address through the "title" and "url" argument
        // keys.
        Bundle bundle = new Bundle();
        bundle.putString("title",getResources().getString(R.string.sign_up_info_after));
        bundle.putString("url", "http://m.site.example/agreement.html");
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).startFragment(fragment, WebviewFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs one fixed event name through ZhugeUtil on every resume, not only the first visit.
        ZhugeUtil.getInstance().usualEvent("注册-进入注册页");
    }
}
