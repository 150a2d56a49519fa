/*
 * Phone-binding screen shown after a third-party platform sign-in: the user enters a phone number,
 * requests an SMS captcha, enters the code and submits a sign-up through SignUpAfterPlatPresenter
 * using a randomly generated password and user name. The media argument decides which presenter
 * call login makes, and the presenter reports results back through onSuccess as string keys.
 * onChildCreateView creates the presenter, the countdown and the random credentials, so the click
 * handlers depend on it having run. The user can instead go to RelateAccountFragment to link an
 * existing account, or dismiss the screen.
 */
package com.talrovex.chaindd.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.android.tpush.XGPushManager;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.presenter.account.SignUpAfterPlatPresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.MyCount;

import org.greenrobot.eventbus.EventBus;

public class PlatAfterSignUpFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_get_verify)
    TextView mGetVerify;
    @BindView(R.id.id_phone)
    TextView mPhone;
    @BindView(R.id.id_verify_num)
    TextView mVerifyNum;
    @BindView(R.id.login)
    TextView mLogin;
    /**
     * Read from the arguments in onCreate, and compared against "wechat" and "sina" in login.
     */
    private String media;
    private SignUpAfterPlatPresenter mPresenter;
    /**
     * Countdown bound to mGetVerify; getVerify decides whether a request is allowed by comparing
     * that button's text.
     */
    private MyCount myCount;
    private String mRandomPassword;
    private String mRandomUserName;
    private Oauth2AccessToken mAccessToken;

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // obj is expected to be a non-null string key. A captcha success starts the countdown,
        // sina and qq sign-ups only show a toast, and a wechat sign-up also dismisses the last
        // fragment, posts a login_success event and registers push for the stored user guid.
        if (obj.equals("get_captcha_success"))
        {
            myCount.start();
            BtToast.makeText(getActivity().getResources().getString(R.string.captcha_success));
        }else if (obj.equals("sign_up_success_sina"))
        {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
        }else if (obj.equals("sign_up_success_qq"))
        {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
        }else if (obj.equals("sign_up_success_wechat"))
        {
            BtToast.makeText(getActivity().getResources().getString(R.string.sign_success));
            ((MainActivity)getActivity()).getLastFragment().dismiss();
            EventBus.getDefault().post(new UsuallyEvent("login_success"));
            XGPushManager.registerPush(getActivity(), SharedPMananger.getInstance().getUserGuid());
        }
    }
    /**
     * Stores media under the "media" key, which is the key onCreate reads back.
     */
    public PlatAfterSignUpFragment newInstance(String media)
    {
        PlatAfterSignUpFragment platAfterSignUpFragment = new PlatAfterSignUpFragment();
        Bundle args = new Bundle();
        args.putString("media", media);
        platAfterSignUpFragment.setArguments(args);
        return platAfterSignUpFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must have arguments set, as newInstance does, or this line fails.
        media = getArguments().getString("media");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_after_plat, container, false);
        ButterKnife.bind(this,view);
        mTitle.setText(getActivity().getResources().getString(R.string.bind_phone));
        mPresenter = new SignUpAfterPlatPresenter();
        mPresenter.attachView(this, getActivity());
        // The countdown runs 60000 ms with a 1000 ms interval, which gives 60 ticks.
        myCount = new MyCount(60000L, 1000L, mGetVerify);
        // Generated once per view creation and reused by every login attempt on that view.
        mRandomPassword = Utils.getInstance().getRandomPassword();
        // The user name is a fixed prefix plus a separately generated random string.
        // Both are regenerated whenever the view is recreated.
        mRandomUserName = "钛" + Utils.getInstance().getRandomPassword();
        return view;
    }
    @OnClick(R.id.id_get_verify)
    public void getVerify()
    {

        String phoneNum = mPhone.getText().toString().trim();
        // An empty phone number is rejected before the button text is checked.
        if (TextUtils.isEmpty(phoneNum))
        {
            BtToast.makeText(getActivity().getResources().getString(R.string.input_your_phone));
        }else
        if(mGetVerify.getText().toString().equals(getActivity().getResources().getString(R.string.get_verify_num))) {
            mPresenter.getMobileCaptcha(phoneNum, media);
        }else
        {
            BtToast.makeText(getActivity().getResources().getString(R.string.wait_a_minute));
        }
    }
    @OnTextChanged(value = {R.id.id_phone, R.id.id_verify_num}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void change()
    {
        String phone = mPhone.getText().toString().trim();
        String verifyNum = mVerifyNum.getText().toString().trim();
        // For example, a filled phone with an empty code gives the light background; only when
        // both trimmed fields are non-empty does the full background show.
        if (phone.equals("") || verifyNum.equals(""))
        {
            Drawable background = VersionCompat.getDrawable(getActivity(), R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mLogin, background);
        }else
        {
            Drawable background = VersionCompat.getDrawable(getActivity(), R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mLogin, background);
        }
    }
    @OnClick(R.id.login)
    public void login()
    {
          String phone = mPhone.getText().toString().trim();
          String verifyNum = mVerifyNum.getText().toString().trim();
          // The phone is checked first, so when both fields are empty only the phone_null toast
          // appears.
          if (TextUtils.isEmpty(phone))
          {
              BtToast.makeText(getActivity().getResources().getString(R.string.phone_null));
            return;
          }else if (TextUtils.isEmpty(verifyNum))
          {
              BtToast.makeText(getActivity().getResources().getString(R.string.verify_num_null));
            return;
          }
        // A media value other than wechat or sina, such as "qq", passes the checks but sends no
        // request.
        if (media.equals("wechat"))
        {
            // The two presenter calls take the same values in different orders: wechat passes the
            // password before the user name, and sina passes the user name first.
            mPresenter.postSignUpByWechat(phone, mRandomPassword, mRandomUserName, verifyNum);
        }else if (media.equals("sina"))
        {
            mPresenter.postSignUpBySina(phone, mRandomUserName, mRandomPassword, verifyNum);
        }
    }
    @OnClick(R.id.id_relate)
    public void relate()
    {
        // The relate screen gets the same media, then this fragment is removed after the new one
        // starts.
        RelateAccountFragment relateAccountFragment = new RelateAccountFragment();
        relateAccountFragment.setMedia(media);
        ((MainActivity)getActivity()).startFragment(relateAccountFragment,RelateAccountFragment.class.getName());
        ((MainActivity)getActivity()).removeSubFragment(this);
    }
    @OnClick(R.id.back)
    public void back()
    {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }

    public void setSinaAccessToken(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer updates the button after its view is gone.
        myCount.cancel();
    }
}
