/*
 * Collects a phone number and SMS verification code to finish an account sign-up begun through a
 * third-party platform, whose name arrives as the "media" argument. onCreate reads the arguments,
 * and onChildCreateView binds views, registers for EventBus and builds the presenter, countdown
 * and random credentials. Button taps go to the presenter. The presenter reports back through
 * onSuccess with string tags: a captcha tag starts the countdown, and sign-up tags show a toast.
 * Country-code changes come back as CountryCodeEvent while the fragment is registered, and
 * onDestroyView undoes the setup in reverse.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.event.CountryCodeEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.account.SignUpAfterPlatPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;
import com.talrovex.chaindd.widget.MyCount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 第三方注册
 */

public class PlatAfterSignUpFragment extends BaseFragment implements OperatorView {

    @BindView(R.id.id_country_code_text)
    TextView mCountryCode;
    @BindView(R.id.id_get_verify)
    TextView mGetVerify;
    @BindView(R.id.id_verify_num)
    ClearEditText mVerifyNum;
    @BindView(R.id.id_phone)
    ClearEditText mPhone;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Platform key read from the arguments; login compares it with "wechat" and "sina".
     */
    private String media;
    /**
     * Initial country-code label from the arguments; it may later be replaced by a
     * CountryCodeEvent.
     */
    private String countryCode;
    private MyCount myCount;
    private Unbinder unbinder;
    private SignUpAfterPlatPresenter mPresenter;
    /**
     * Random password made once per view creation and sent unchanged with whichever sign-up
     * request login sends.
     */
    private String mRandomPassword;
    private String mRandomUserName;

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object model) {
        // The model is compared as a string tag, so any other value, including a non-String, falls
        // through with no effect.
        if ("get_captcha_success".equals(model)) {
            // myCount exists only after onChildCreateView, so this tag must not arrive before the
            // view is created.
            myCount.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        } else if ("sign_up_success_sina".equals(model)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
        } else if ("sign_up_success_qq".equals(model)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
        } else if ("sign_up_success_wechat".equals(model)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
            // Only the wechat branch broadcasts LOGIN_SUCCESS and closes screens; the sina and qq
            // branches just show the toast.
            EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS));
            ((MainActivity) getActivity()).getLastFragment().dismiss();
            ((MainActivity) getActivity()).getLastFragment().dismiss();
        }
    }

    /**
     * Packs the two values under the keys "media" and "country_code", which onCreate reads back;
     * the returned fragment is a new object, separate from the receiver.
     */
    public PlatAfterSignUpFragment newInstance(String media, String code) {
        PlatAfterSignUpFragment fragment = new PlatAfterSignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("media", media);
        bundle.putString("country_code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle or this throws.
        media = getArguments().getString("media");
        countryCode = getArguments().getString("country_code");
    }

    @Nullable
    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sign_up_after_plat, container, false);
        unbinder = ButterKnife.bind(this, root);
        EventBus.getDefault().register(this);
        mTitle.setText(getActivity().getResources().getString(R.string.bind_phone));
        // When no code was passed, the label keeps its text from the layout.
        if (!TextUtils.isEmpty(countryCode)) {
            mCountryCode.setText(countryCode);
        }
        mPresenter = new SignUpAfterPlatPresenter();
        mPresenter.attachView(this, getActivity());
        myCount = new MyCount(60000, 1000, mGetVerify);
        mRandomPassword = Utils.getInstance().getRandomPassword();
        // The username is a fixed prefix plus a separately generated random value; both change
        // on each view creation.
        mRandomUserName = "链" + Utils.getInstance().getRandomPassword();
        return root;
    }

    @OnClick(R.id.id_get_verify)
    public void getVerify() {
        String phone = mPhone.getText().toString().trim();
        // Drops the first character of the label, so a label such as "+86" sends "86"; an empty
        // label would make substring throw.
        String code = mCountryCode.getText().toString().substring(1);
        if (TextUtils.isEmpty(phone)) {
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
        } else if (!mGetVerify.getText().toString().equals(getActivity().getResources().getString(R.string.get_verify_num))) {
            BtToast.makeText(getActivity().getResources().getString(R.string.wait_a_minute));
        } else {
            mPresenter.getMobileCaptcha(phone, media, code);
        }
    }

    @OnTextChanged({R.id.id_phone, R.id.id_verify_num})
    public void change(){
        String phone = mPhone.getText().toString().trim();
        String verCode = mVerifyNum.getText().toString().trim();
        if ("".equals(phone)||"".equals(verCode)){
            Drawable draw = VersionCompat.getDrawable(getActivity(), R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mLogin, draw);
            mLogin.setClickable(false);
        }else {
            Drawable draw = VersionCompat.getDrawable(getActivity(), R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mLogin, draw);
            mLogin.setClickable(true);
        }
    }

    @OnClick(R.id.login)
    public void login() {
        String phone = mPhone.getText().toString().trim();
        String verifyNum = mVerifyNum.getText().toString().trim();
        String code = mCountryCode.getText().toString().substring(1);
        // Only "wechat" and "sina" send a request; any other media value, qq included, makes the
        // tap do nothing. The two calls pass username and password in different orders, matching
        // each presenter method's parameter list.
        if ("wechat".equals(media)) {
            mPresenter.postSignUpByWechat(phone, mRandomPassword, mRandomUserName, verifyNum, code);
        } else if ("sina".equals(media)) {
            mPresenter.postSignUpBySina(phone, mRandomUserName, mRandomPassword, verifyNum, code);
        }
    }

    @OnClick(R.id.id_country_code_layout)
    public void getCountryCode() {
        // The chosen code returns asynchronously as a CountryCodeEvent handled by updateCode.
        CountryCodeFragment fragment = new CountryCodeFragment();
        ((BaseActivity) getActivity()).startFragment(fragment, CountryCodeFragment.class.getName());
    }

    @Subscribe
    public void updateCode(CountryCodeEvent event) {
        // Events with any other name are ignored, so other CountryCodeEvent posts don't touch the
        // label.
        if ("update_code".equals(event.getEventName())){
            mCountryCode.setText(event.getCode());
        }
    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown first so it stops touching mGetVerify before unbind clears the
        // field; unregister keeps updateCode from firing on a dead view.
        myCount.cancel();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
