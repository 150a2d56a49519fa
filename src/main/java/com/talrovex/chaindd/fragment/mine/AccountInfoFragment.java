/*
 * Shows the signed-in account's level, phone and email, and lets the user link or unlink WeChat,
 * QQ and Sina Weibo. When the view is created, the fragment binds the layout, registers for bus
 * events, and asks AccountInfoPresenter for the social bind status and the current account
 * message. Results come back through onSuccess, which branches on the type or string value of the
 * result. Each social switch handler reverts the user's toggle at once and then starts an OAuth
 * login or an unbind request. The switch and icon change only when the matching post_success or
 * delete_success string arrives. QQ results return through onActivityResult and iUiListener; Sina
 * results return through the SsoHandler and a BindSinaEvent.
 */
package com.talrovex.chaindd.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.SocialAccountBindStatusBean;
import com.talrovex.chaindd.event.BindSinaEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.account.SinaAuthListener;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.presenter.mine.AccountInfoPresenter;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.QQPlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.ShSwitchView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OperatorView so that the presenter can push results into onSuccess. The bound fields
 * are set by ButterKnife.bind in onChildCreateView and stay null before that.
 */
public class AccountInfoFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_account_level)
    TextView mAccountLevel;

    /**
     * The three switches mirror the server's bind state; they get change listeners only after the
     * first bind-status result.
     */
    @BindView(R.id.id_wechat_shs)
    ShSwitchView mWechatShs;

    @BindView(R.id.id_qq_shs)
    ShSwitchView mQQShs;

    @BindView(R.id.id_sina_shs)
    ShSwitchView mSinaShs;
    @BindView(R.id.id_email)
    RelativeLayout mEmail;
    @BindView(R.id.id_phone)
    RelativeLayout mPhone;
    @BindView(R.id.id_email_verify)
    TextView mEmailVerify;
    @BindView(R.id.id_email_detail)
    TextView mEmailDetail;
    @BindView(R.id.id_phone_detail)
    TextView mPhoneDetail;
    /**
     * These labels show a bound or unbound icon as their left compound drawable; onSuccess swaps
     * that icon whenever the bind state changes.
     */
    @BindView(R.id.id_icon_sina)
    TextView mSinaText;
    @BindView(R.id.id_icon_wechat)
    TextView mWechatText;
    @BindView(R.id.id_icon_qq)
    TextView mQQText;

    /**
     * Created in onChildCreateView and used by the Sina switch to start authorization.
     */
    private SsoHandler mSsoHandler;
    /**
     * Created once per view creation and attached to this fragment so that every request result
     * lands in onSuccess.
     */
    private AccountInfoPresenter mPresenter;
    private AuthInfo mAuthInfo;
    /**
     * Assigned only when the QQ switch is turned on, and read again in onActivityResult.
     */
    private Tencent mTencent;

    /**
     * Returns null if called before onChildCreateView has run.
     */
    public SsoHandler getmSsoHandler() {
        return mSsoHandler;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the caller, which attaches it.
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        // Must run before any bound field is touched; the setText calls below rely on it.
        ButterKnife.bind(this, view);
        // This registration is what lets bindSinaSuccess and bindEmailSuccess receive events.
        EventBusUtil.register(this);
        mTitle.setText(getResources().getString(R.string.mine_account_info));
        // The level comes from SharedPMananger and is prefixed with T; for example, a stored level
        // of 3 shows as T3.
        mAccountLevel.setText("T" + com.talrovex.chaindd.util.SharedPMananger.getInstance().getLevel());
        mPresenter = new AccountInfoPresenter();
        // The view is attached before the two requests below, so their results have a place to
        // arrive.
        mPresenter.attachView(this, getActivity());
        mPresenter.getSocialMediaBindStatus();
        mPresenter.getRealTimeMessage();
        // The Sina handler is built after the requests are sent. That order works because the
        // handler is used only from the Sina switch listener, which exists only after a
        // bind-status result.
        mAuthInfo = new AuthInfo(getActivity(), Constants.SINA_APP_KEY, Constants.SINA_REDIRECT_URL, "");
        mSsoHandler = new SsoHandler(getActivity(), mAuthInfo);
        return view;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(Object obj) {
        // Bind-status branch: sets each icon and switch from the server flags, then installs the
        // three switch listeners.
        if (obj instanceof SocialAccountBindStatusBean) {
            if (((SocialAccountBindStatusBean) obj).isWechat()) {
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.mine_wechat_bind_icon);
                // setCompoundDrawables only draws drawables that already have bounds, so each icon
                // is first sized to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mWechatText.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.mine_wechat_unbind_icon);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mWechatText.setCompoundDrawables(drawable1, null, null, null);
            }
            if (((SocialAccountBindStatusBean) obj).isTencent_qq()) {
                Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.mine_qq_bind_icon);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mQQText.setCompoundDrawables(drawable2, null, null, null);
            } else {
                Drawable drawable3 = getActivity().getResources().getDrawable(R.drawable.mine_qq_unbind_icon);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mQQText.setCompoundDrawables(drawable3, null, null, null);
            }
            if (((SocialAccountBindStatusBean) obj).isSina_weibo()) {
                Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.mine_sina_bind_icon);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                mSinaText.setCompoundDrawables(drawable4, null, null, null);
            } else {
                Drawable drawable5 = getActivity().getResources().getDrawable(R.drawable.mine_sina_unbind_icon);
                drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                mSinaText.setCompoundDrawables(drawable5, null, null, null);
            }
            mWechatShs.setOn(((SocialAccountBindStatusBean) obj).isWechat());
            mSinaShs.setOn(((SocialAccountBindStatusBean) obj).isSina_weibo());
            mQQShs.setOn(((SocialAccountBindStatusBean) obj).isTencent_qq());
            // Each bind-status result installs these listeners again, replacing the previous ones.
            mSinaShs.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isOn) {
                    // The toggle is reverted immediately; the switch flips only when
                    // post_success_sina or delete_success_sina sets it. Turning the switch on
                    // starts Sina authorization, and the fragment then waits for a BindSinaEvent
                    // whose msg is bind_sina.
                    mSinaShs.setOn(!isOn);
                    if (isOn) {
                        mSsoHandler.authorize(new SinaAuthListener(getActivity(), null));
                    } else {
                        // The string names the platform for the presenter; the other switches use
                        // the keys wechat and tencent_qq in the same way.
                        mPresenter.deleteSocialMedia("sina_weibo");
                    }
                }
            });
            mWechatShs.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isOn) {
                    // Reverted for the same reason as the Sina switch: the server result, not the
                    // tap, decides the final state.
                    mWechatShs.setOn(!isOn);
                    if (isOn) {
                        // The instanceof check chooses between starting a WeChat login and showing
                        // a toast that asks the user to install the WeChat client.
                        if (SocialComm.getPlatform(getActivity(), WeChatPlatform.class) instanceof WeChatPlatform) {
                            SocialComm.getPlatform(getActivity(), WeChatPlatform.class).login(new ShareCallback() {
                                @Override
                                public void callback(Platform.ErrCode code, String msg) {
                                    // Only SUCCESS reaches the server, with the callback's message
                                    // passed to postSocialWechat. Cancel and auth errors show
                                    // fixed toasts. Any other code shows its name, a colon and the
                                    // message, so code X with message m displays X:m.
                                    switch (code) {
                                        case SUCCESS:
                                            mPresenter.postSocialWechat(msg);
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
                    } else {
                        mPresenter.deleteSocialMedia("wechat");
                    }
                }
            });
            mQQShs.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onSwitchStateChange(boolean isOn) {
                    mQQShs.setOn(!isOn);
                    if (isOn) {
                        // A new QQPlatform is built on every toggle, and mTencent is replaced with
                        // its instance, which onActivityResult later uses.
                        QQPlatform platform = new QQPlatform(getContext(), Constants.QQ_APP_ID);
                        mTencent = platform.getPlatformDefinedInstance();
                        if (platform.isPlatformAppInstalled()) {
                            // getContext is cast to MainActivity, so this fragment must be hosted
                            // by MainActivity; the login outcome is delivered to iUiListener.
                            mTencent.login((MainActivity) getContext(), "user_info", iUiListener);
                        } else {
                            BtToast.makeText("请安装QQ客户端");
                        }

                    } else {
                        mPresenter.deleteSocialMedia("tencent_qq");
                    }
                }
            });
        } else if (obj.equals("post_success_wechat")) {
            BtToast.makeText(getResources().getString(R.string.bind_success));
            mWechatShs.setOn(true);
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.mine_wechat_bind_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mWechatText.setCompoundDrawables(drawable, null, null, null);
            // The same property name is reported with 否 by the delete_success_wechat branch, so
            // the pair records the current state.
            ZhugeUtil.getInstance().identifyUserOneElement("绑定微信", "是");
        } else if (obj.equals("post_success_qq")) {
            BtToast.makeText(getResources().getString(R.string.bind_success));
            mQQShs.setOn(true);
            Drawable drawable1 = getActivity().getResources().getDrawable(R.drawable.mine_qq_bind_icon);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mQQText.setCompoundDrawables(drawable1, null, null, null);
            ZhugeUtil.getInstance().identifyUserOneElement("绑定QQ", "是");
        } else if (obj.equals("post_success_sina")) {
            BtToast.makeText(getResources().getString(R.string.bind_success));
            mSinaShs.setOn(true);
            Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.mine_sina_bind_icon);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mSinaText.setCompoundDrawables(drawable2, null, null, null);
            ZhugeUtil.getInstance().identifyUserOneElement("绑定微博", "是");
        } else if (obj.equals("delete_success_wechat")) {
            BtToast.makeText(getResources().getString(R.string.unbind_success));
            mWechatShs.setOn(false);
            Drawable drawable3 = getActivity().getResources().getDrawable(R.drawable.mine_wechat_unbind_icon);
            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
            mWechatText.setCompoundDrawables(drawable3, null, null, null);
            ZhugeUtil.getInstance().identifyUserOneElement("绑定微信", "否");
        } else if (obj.equals("delete_success_qq")) {
            BtToast.makeText(getResources().getString(R.string.unbind_success));
            mQQShs.setOn(false);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.mine_qq_unbind_icon);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            mQQText.setCompoundDrawables(drawable4, null, null, null);
            ZhugeUtil.getInstance().identifyUserOneElement("绑定QQ", "否");
        } else if (obj.equals("delete_success_sina")) {
            BtToast.makeText(getResources().getString(R.string.unbind_success));
            mSinaShs.setOn(false);
            Drawable drawable4 = getActivity().getResources().getDrawable(R.drawable.mine_sina_unbind_icon);
            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
            mSinaText.setCompoundDrawables(drawable4, null, null, null);
            ZhugeUtil.getInstance().identifyUserOneElement("绑定微博", "否");
        } else if (obj instanceof RealTimeMessage) {
            if (!TextUtils.isEmpty(((RealTimeMessage) obj).getLogin_mobile())) {
                mPhoneDetail.setText(com.talrovex.chaindd.util.SharedPMananger.getInstance().getMobile());
            } else {
                mPhoneDetail.setText("");
            }
            // An empty email hides the verify hint. An email that exists but is unverified shows
            // it; for example, an email with is_email_verified false makes mEmailVerify visible.
            if (TextUtils.isEmpty(((RealTimeMessage) obj).getEmail())) {
                mEmailDetail.setText("");
                mEmailVerify.setVisibility(View.GONE);
            } else {
                mEmailDetail.setText(com.talrovex.chaindd.util.SharedPMananger.getInstance().getEmail());
                if (((RealTimeMessage) obj).isIs_email_verified()) {
                    mEmailVerify.setVisibility(View.GONE);
                } else {
                    mEmailVerify.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Closes whichever fragment MainActivity returns from getLastFragment.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    /**
     * Opens TMoneyFragment with status Level; as with the other rows, the class name is passed as
     * the second argument to startFragment.
     */
    @OnClick(R.id.id_account_info_linear)
    public void accoutInfo() {
        TMoneyFragment tMoneyFragment = new TMoneyFragment();
        tMoneyFragment.setStatus("Level");
        ((MainActivity) getActivity()).startFragment(tMoneyFragment, com.talrovex.chaindd.fragment.mine.TMoneyFragment.class.getName());
    }

    @OnClick(R.id.id_email)
    public void email() {
        ((MainActivity) getActivity()).startFragment(new AccountEmailFragment(), AccountEmailFragment.class.getName());
    }

    @OnClick(R.id.id_phone)
    public void phone() {
        ((MainActivity) getActivity()).startFragment(new AccountPhoneFragment(), AccountPhoneFragment.class.getName());
    }

    @OnClick(R.id.id_change_password)
    public void changePassword() {

        ((MainActivity) getActivity()).startFragment(new ChangePasswordFragment(), com.talrovex.chaindd.fragment.mine.ChangePasswordFragment.class.getName());
    }

    /**
     * These row clicks do nothing; only the switches drive binding and unbinding.
     */
    @OnClick(R.id.id_wechat_linear)
    public void onClick1() {
    }

    @OnClick(R.id.id_qq_linear)
    public void onClick2() {
    }

    @OnClick(R.id.id_sina_linear)
    public void onClick3() {
    }

    /**
     * Only the bind_sina message triggers the server call; any other BindSinaEvent is ignored.
     */
    @Subscribe
    public void bindSinaSuccess(BindSinaEvent message) {
        if (message.getMsg().equals("bind_sina")) {
            mPresenter.postSocialSina();

        }
    }

    /**
     * Refreshes the email or phone text after a bind_email_success or bind_phone_success message,
     * reading the new value from SharedPMananger.
     */
    @Subscribe
    public void bindEmailSuccess(UsuallyEvent message) {
        if (message.getMsg().equals("bind_email_success")) {
            mEmailDetail.setText(com.talrovex.chaindd.util.SharedPMananger.getInstance().getEmail());
        } else if (message.getMsg().equals("bind_phone_success")) {

            mPhoneDetail.setText(com.talrovex.chaindd.util.SharedPMananger.getInstance().getMobile());
        }
    }

    /**
     * Shared by the QQ login call and onActivityResult, so a QQ outcome reaches the same handlers
     * whichever path delivers it.
     */
    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The raw login response is passed straight to the presenter; the bound state then
            // appears through the post_success_qq branch of onSuccess.
            mPresenter.postSocialQQ(o);
        }

        @Override
        public void onError(UiError uiError) {
            BtToast.makeText("授权被拒绝");
        }

        @Override
        public void onCancel() {
            BtToast.makeText("授权取消");

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the QQ SDK first, so iUiListener gets QQ outcomes whatever the
        // request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        // request code of the QQ login flow
        if (requestCode == 11101) {
            // mTencent is set only after the QQ switch has been turned on.
            mTencent.handleLoginData(data, iUiListener);
        }
    }

}
