/*
 * Runs the login screen: password login through a presenter, plus WeChat and QQ sign-in that trade
 * platform tokens for the app's own session. onChildCreateView must run first, because it binds
 * the widgets and creates the Tencent client and the presenter that the handlers rely on. Password
 * login goes from login() to the presenter, which has this fragment attached as its view, and
 * results are handled in onSuccess. WeChat login goes from wechatLogin to WechatLoginFromCode. QQ
 * results arrive through onActivityResult into the IUiListener callbacks, where onComplete chains
 * three requests. On either social path, a first server error with field "reg" opens the platform
 * sign-up screen.
 */
package com.talrovex.chaindd.fragment.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.ErrorMessage;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.WechatBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.presenter.account.LoginPresenter;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.VersionCompat;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ClearEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment implements OperatorView, IUiListener{
    @BindView(R.id.back) ImageView mBackView;
    @BindView(R.id.right_image) ImageView mHelpView;
    @BindView(R.id.username) ClearEditText mAccountView;
    @BindView(R.id.password) ClearEditText mPassWordView;
    @BindView(R.id.login) TextView mLoginView;
    @BindView(R.id.sign_up_account) TextView mSignUpView;
    @BindView(R.id.forget_password) TextView mForgetPassWordView;
    @BindView(R.id.wechat_login) TextView mWechatLogin;
    /**
     * Created in onChildCreateView; onActivityResult uses it to pass QQ login data to this
     * fragment as the listener.
     */
    Tencent mTencent;
    View view;
    private LoginPresenter presenter;
    /**
     * Written in the first flatMap of onComplete and read by the later request steps, which carry
     * the QQ login result from one step to the next.
     */
    private String user_unique_key;
    private String user_guid;
    Result<User> mUserResult;
    private String sourceZhuge = null;
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_login, null);
        // Binding has to come before the setVisibility call below, because that call reads
        // mHelpView.
        ButterKnife.bind(this, view);
        mTencent = Tencent.createInstance(Constants.QQ_APP_ID, getContext().getApplicationContext());
        presenter = new LoginPresenter();
        mHelpView.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object o) {
        // The string check comes first; a List never equals the string, so list results fall
        // through to the instanceof branch.
        if (o.equals("login_success")) {
            dismiss();
            EventBus.getDefault().post(new UsuallyEvent("login_success"));
            // Registers push under the user guid read back from SharedPMananger.
            XGPushManager.registerPush(getActivity(),SharedPMananger.getInstance().getUserGuid());
            presenter.getRealTimeMessage();
        } else if (o instanceof List) {
            List<RealTimeMessage.AccountsBean> accountList = (List<RealTimeMessage.AccountsBean>)o;
            //显示用户的账号列表
            CombinationFragment history = new CombinationFragment();
            //将账户信息传递过去
            history.setList(accountList);
            ((MainActivity)getActivity()).startFragment(history, CombinationFragment.class.getName());
        }
    }

    @OnClick(R.id.login)
    public void login() {
        // Both inputs are trimmed, so input of only whitespace counts as empty.
        String accountString = mAccountView.getText().toString().trim();
        String password = mPassWordView.getText().toString().trim();
        // The account is checked before the password: if both are empty, only the account-empty
        // toast appears.
        if (accountString.equals("")) {
            BtToast.makeText(getResources().getString(R.string.account_null));
        } else if (password.equals("")) {
            BtToast.makeText(getResources().getString(R.string.password_null));
        } else {
            // The presenter is attached on each attempt with this fragment as its OperatorView,
            // whose onSuccess handles the outcome.
            presenter.attachView(this,getActivity());
            presenter.postLogin(accountString, password);
        }
    }

    @OnTextChanged({R.id.username,R.id.password})
    public void change() {
        String accountString = mAccountView.getText().toString().trim();
        String password = mPassWordView.getText().toString().trim();
        // Example: account "abc" with password " " trims to an empty password, so the light
        // drawable is used; typing any non-space character in the password switches to the solid
        // one.
        if (!accountString.equals("")&&!password.equals("")) {
            Drawable drawable = VersionCompat.getDrawable(getContext(),R.drawable.green_solid_circle_login);
            VersionCompat.setBackground(mLoginView,drawable);
        } else {
            Drawable drawable = VersionCompat.getDrawable(getContext(),R.drawable.green_solid_circle_login_light);
            VersionCompat.setBackground(mLoginView,drawable);
        }
    }

    @OnClick(R.id.sign_up_account)
    public void signUp() {
        // Opens sign-up and then removes this screen with removeSubFragment, while forgetPassword
        // uses removeFragment instead.
        SignUpFragment signUpFragment = new SignUpFragment();
        ((MainActivity)getActivity()).startFragment(signUpFragment, "signUp");
        ((MainActivity)getActivity()).removeSubFragment(this);
    }
    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        ((MainActivity)getActivity()).startFragment(new FindPasswordByPhoneFragment(), FindPasswordByPhoneFragment.class.getName());
        ((MainActivity)getActivity()).removeFragment(this);
    }
    /**
     * Dismisses whichever fragment BaseActivity reports as last, rather than calling dismiss() on
     * this fragment directly.
     */
    @OnClick(R.id.back)
    public void back() {
        ((BaseActivity)getContext()).getLastFragment().dismiss();
    }
    @OnClick(R.id.right_image)
    public void help() {
        AskForHelpFragment helpDialog = new AskForHelpFragment();
        // Shown through the activity's framework FragmentManager, not a child manager of this
        // fragment.
        helpDialog.show(getActivity().getFragmentManager(), "help");
    }
    @OnClick(R.id.wechat_login)
    public void wechatLogin() {
        // If getPlatform returns null or another type, instanceof is false and the else branch
        // prompts the user to install WeChat.
        if (SocialComm.getPlatform(getActivity(), WeChatPlatform.class) instanceof WeChatPlatform) {
            SocialComm.getPlatform(getActivity(), WeChatPlatform.class).login(new ShareCallback() {
                @Override
                public void callback(Platform.ErrCode code, String msg) {
                    // On SUCCESS, msg is used as the authorization code for WechatLoginFromCode.
                    // Codes without their own case show the code name and message joined by a
                    // colon.
                    switch (code) {
                        case SUCCESS:
                            WechatLoginFromCode(msg);
                            break;
                        case CANCEL:
                            BtToast.makeText("授权取消");
                            break;
                        case AUTH_ERROR:
                            BtToast.makeText("授权被拒绝");
                            break;
                        default:
                            BtToast.makeText(code.name() + ":" + msg);
                            break;
                    }
                }
            });
        } else {
            BtToast.makeText("请安装微信客户端");
        }
    }
    /**
     * Two-step WeChat login: exchange the authorization code for a WeChat access token, then send
     * that token, its expiry, openid and refresh token to the app's backend.
     */
    private void WechatLoginFromCode(String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", Constants.WECHAT_APP_ID);
        params.put("secret", Constants.WECHAT_APP_SECRET);
        params.put("code", msg);
        params.put("grant_type", "authorization_code");
        // createApiOut builds the service against the external WeChat OAuth base address, not the
        // app's own API.
        LoginService service = Api.createApiOut(LoginService.class, "https://api.weixin.qq.com/sns/oauth2/");
        // flatMap chains the backend call onto the token response, so it starts only after the
        // token arrives, and a failure in either request reaches onError below.
        service.getAccessToken(params).subscribeOn(Schedulers.io()).flatMap(new Func1<WechatBean, Observable<Result<LoginMessage>>>() {
            @Override
            public Observable<Result<LoginMessage>> call(WechatBean wechatBean) {
                // The WeChat token data is stored before the backend call, so it is saved even if
                // that call then fails.
                SharedPMananger.getInstance().addWechatUserMessage(wechatBean);
                Map<String, String> wParams = new HashMap<>();
                wParams.put("wechat_access_token", wechatBean.getAccess_token());
                // The numeric expiry is sent as decimal text; for example, 7200 becomes "7200".
                wParams.put("wechat_expired_in", String.valueOf(wechatBean.getExpires_in()));
                wParams.put("wechat_openid", wechatBean.getOpenid());
                wParams.put("wechat_refresh_token", wechatBean.getRefresh_token());
                return Api.createApi(LoginService.class).getWechatLogin(wParams);
            }
        }).subscribe(new BaseSubscriber<Result<LoginMessage>>(){
            @Override
            public void onNext(Result<LoginMessage> loginMessageResult) {
                // The session is saved before registerPush, because registerPush reads the user
                // guid from the same store.
                SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                XGPushManager.registerPush(getActivity(),SharedPMananger.getInstance().getUserGuid());
                dismiss();
                EventBus.getDefault().post(new UsuallyEvent("login_success"));
                ZhugeUtil.getInstance().usualEvent("登陆-登陆成功");
            }
            @Override
            public void onError(Throwable e) {
                // The text starts as the network-unavailable message and is replaced by the first
                // server error message, or by the exception text when parsing throws a JSON or
                // other exception.
                String string = "网络不可用";
                if (!NetWorkCheckUtil.getInstance().checkNet()) {
                    string = "网络不可用";
                } else if (e instanceof HttpException) {
                    try {
                        // "errors" is read as text and parsed by stringToArray into ErrorMessage
                        // objects, and only the first is used; an empty array makes get(0) throw,
                        // which lands in the generic catch.
                        String body = ((HttpException) e).response().errorBody().string();
                        JSONObject jsonObject = new JSONObject(body);
                        String errorsString = jsonObject.getString("errors");
                        ErrorMessage errorMessage = stringToArray(errorsString, ErrorMessage[].class).get(0);
                        // A first error whose field is "reg" switches to PlatAfterSignUpFragment
                        // for "wechat" and removes this screen.
                        if (errorMessage.getField().equals("reg")) {
                            PlatAfterSignUpFragment platAfterSignUpFragment = new PlatAfterSignUpFragment().newInstance("wechat");
                            ((MainActivity)getActivity()).startFragment(platAfterSignUpFragment, PlatAfterSignUpFragment.class.getName());
                            ((MainActivity)getActivity()).removeSubFragment(LoginFragment.this);
                        } else {
                            string = stringToArray(errorsString, ErrorMessage[].class).get(0).getMessage();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        string = e.getMessage();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        string = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                }
                BtToast.makeText(string);
                // Records the failure in analytics together with the same text the user saw.
                ZhugeUtil.getInstance().oneElementObject("登陆-登陆失败","失败原因",string);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts as a new entry.
        ZhugeUtil.getInstance().usualEvent("登陆-进入登陆页");
    }
    @Override
    public void onComplete(Object o) {
        BtToast.makeText("授权成功");
        // Assumes QQ delivered a JSONObject; a missing access_token, expires_in or openid key
        // throws JSONException before any request starts, and the outer catch only prints it.
        JSONObject jsonObject = (JSONObject) o;
        try {
            SharedPMananger.getInstance().addQQUserMessage(jsonObject.getString("access_token"),
                    jsonObject.getString("expires_in"),jsonObject.getString("openid"));
            Map<String, String> params = new HashMap<>();
            params.put("qq_access_token", jsonObject.getString("access_token"));
            params.put("qq_openid", jsonObject.getString("openid"));
            params.put("qq_expired_in", jsonObject.getString("expires_in"));
            // Three chained requests: QQ login, then private user info by unique key, then public
            // info by guid. Each step saves its part in SharedPMananger before the next one
            // starts, so a failure partway through leaves the earlier parts saved.
            Api.createApi(LoginService.class).getQQLogin(params)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<Result<LoginMessage>, Observable<Result<User>>>() {
                        @Override
                        public Observable<Result<User>> call(Result<LoginMessage> loginMessageResult) {
                            dismiss();
                            SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                            XGPushManager.registerPush(getActivity(),SharedPMananger.getInstance().getUserGuid());
                            // Stored in fields because the next flatMap needs user_guid and runs
                            // as a separate function.
                            user_unique_key = loginMessageResult.getResultData().getUser_unique_key();
                            user_guid = loginMessageResult.getResultData().getUser_guid();
                            Map<String, String> private_parmas = new HashMap<>();
                            // fields is a semicolon-separated list of the private profile
                            // attributes to request.
                            private_parmas.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;" +
                                    "priviledge;login_mobile;push_setting;wallet");
                            return Api.createApi(LoginService.class)
                                    .getPrivateInfo(user_unique_key, private_parmas);
                        }
                    })
                    .flatMap(new Func1<Result<User>, Observable<Result<User>>>() {
                        @Override
                        public Observable<Result<User>> call(Result<User> userResult) {
                            SharedPMananger.getInstance().addPrivateMessage(userResult.getResultData());
                            Map<String, String> public_params = new HashMap<>();
                            // The same semicolon-separated format, here listing public profile
                            // attributes.
                            public_params.put("fields", "number_of_followers;number_of_followings;" +
                                    "number_of_product_show;number_of_posts;level;type_of_verification;number_of_feeds;tmtpro_status");
                            return Api.createRX(LoginService.class).getPublicInfo(user_guid, public_params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Result<User>>() {
                        @Override
                        public void onNext(Result<User> userResult) {
                            SharedPMananger.getInstance().addPublicMessage(userResult.getResultData());
                            BtToast.makeText("授权成功");
                            dismiss();
                            // Posts the same login_success event as the password and WeChat paths,
                            // so listeners react the same way whichever path was used.
                            EventBus.getDefault().post(new UsuallyEvent("login_success"));

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Parses errors like the WeChat path, but shows the server message
                            // directly; if parsing throws, nothing is shown and the error is only
                            // printed.
                            if (!NetWorkCheckUtil.getInstance().checkNet()) {
                                BtToast.makeText("网络不可用");
                            } else if (e instanceof HttpException) {
                                try {
                                    String string = ((HttpException) e).response().errorBody().string();
                                    JSONObject jsonObject = new JSONObject(string);
                                    String errorsString = jsonObject.getString("errors");
                                    ErrorMessage errorMessage = stringToArray(errorsString, ErrorMessage[].class).get(0);
                                    String field = errorMessage.getField();
                                    if (field.equals("reg")) {
                                        // The "qq" argument tells the sign-up screen which
                                        // platform the user came from.
                                        PlatAfterSignUpFragment afterSignUpFragment = new PlatAfterSignUpFragment().newInstance("qq");
                                        ((MainActivity)getContext()).startFragment(afterSignUpFragment, PlatAfterSignUpFragment.class.getName());
                                        ((MainActivity)getContext()).removeSubFragment(LoginFragment.this);
                                    } else {
                                        String message = stringToArray(errorsString, ErrorMessage[].class).get(0).getMessage();
                                        BtToast.makeText(message);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // Any QQ authorization error only shows a generic toast; the UiError details are not
        // shown.
        BtToast.makeText("授权失败");
    }

    @Override
    public void onCancel() {
        BtToast.makeText("授权取消");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result first goes to Tencent.onActivityResultData with this fragment as the
        // listener; only the QQ login request code with resultCode 0 is also passed to
        // handleLoginData.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        //11101: QQ登录的请求码
        if (requestCode == 11101 && resultCode == 0) {
            mTencent.handleLoginData(data, this);
        }
    }
}
