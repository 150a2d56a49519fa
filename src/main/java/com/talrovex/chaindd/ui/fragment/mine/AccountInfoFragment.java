/*
 * Shows the account's bound phone number and WeChat binding state. It lets the user change the
 * phone, change the password, or bind and unbind WeChat. On view creation it attaches an
 * AccountInfoPresenter and requests the social binding status and the account's real-time message.
 * Every reply arrives through onSuccess, which tells them apart by type or by a string token.
 * mWechatBind and mPhone hold the latest values and decide what the binding clicks do, while
 * onBindPhone picks up a phone bound on another screen from the event bus.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.SocialAccountBindStatusBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.presenter.mine.AccountInfoPresenter;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.dialog.AlertDialogFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import org.greenrobot.eventbus.Subscribe;

public class AccountInfoFragment extends BaseFragment implements OperatorView {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_phone_binding)
    TextView mTvPhoneBinding;
    @BindView(R.id.tv_wechat_binding)
    TextView mTvWechatBinding;

    private AccountInfoPresenter mPresenter;
    /**
     * True once the status or a bind reply says WeChat is bound. It decides whether a click
     * unbinds or starts authorization.
     */
    private boolean mWechatBind;
    /**
     * Null or empty until a real-time message with a mobile number arrives. While it is empty, the
     * phone row ignores clicks.
     */
    private String mPhone;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        ButterKnife.bind(this, view);
        // Registering lets onBindPhone receive UsuallyEvent posts, such as the one
        // AccountPhoneFragment sends after a successful bind.
        EventBusUtil.register(this);
        mTitle.setText(R.string.mine_account_info);

        mPresenter = new AccountInfoPresenter();
        mPresenter.attachView(this, getActivity());
        // Both requests run asynchronously. The two labels keep their layout text until onSuccess
        // receives the results.
        mPresenter.getSocialMediaBindStatus();

        mPresenter.getRealTimeMessage();
        return view;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof SocialAccountBindStatusBean) {
            mWechatBind = ((SocialAccountBindStatusBean) object).isWechat();
            if (mWechatBind) {
                mTvWechatBinding.setText(R.string.binding);
            } else {
                mTvWechatBinding.setText(R.string.unbind);
            }
        } else if ("post_success_wechat".equals(object)) {
            BtToast.makeText(getResources().getString(R.string.bind_success));
            mWechatBind = true;
            mTvWechatBinding.setText(R.string.binding);
        } else if ("delete_success_wechat".equals(object)) {
            BtToast.makeText(getResources().getString(R.string.unbind_success));
            mWechatBind = false;
            mTvWechatBinding.setText(R.string.unbind);
        } else if (object instanceof RealTimeMessage) {
            mPhone = ((RealTimeMessage) object).getLogin_mobile();
            // A non-empty number is also cached in SharedPMananger. AccountPhoneFragment reads
            // that cache to choose between the "bind new" and "change" wording.
            if (!TextUtils.isEmpty(mPhone)) {
                SharedPMananger.getInstance().setMobile(mPhone);
                mTvPhoneBinding.setText(mPhone);
            } else {
                mTvPhoneBinding.setText(R.string.unbind);
            }
        }
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.back)
    public void back() {
        ((MainActivity) getActivity()).getLastFragment().dismiss();
    }

    @OnClick(R.id.cl_phone_binding)
    public void phone() {
        // With no known number, the click does nothing. Otherwise a confirmation dialog opens
        // AccountPhoneFragment, but only on its positive button.
        if (!TextUtils.isEmpty(mPhone)) {
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance("是否更换绑定的手机号？");
            alertDialogFragment.setPositiveListener((dialog, which) -> ((MainActivity) requireActivity())
                    .startFragment(new AccountPhoneFragment(), AccountPhoneFragment.class.getName()));
            alertDialogFragment.show(requireFragmentManager(), "AlertDialogFragment");
        }
    }


    @OnClick(R.id.cl_change_password)
    public void changePassword() {
        ((MainActivity) getActivity()).startFragment(new ChangePasswordFragment(), ChangePasswordFragment.class.getName());
    }

    @OnClick(R.id.cl_wechat_binding)
    public void onWechatBindingClick() {
        // If WeChat is bound, the user confirms and the presenter is asked to remove the "wechat"
        // binding. If it is not, WeChat authorization runs and its result is passed on.
        if (mWechatBind) {
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance("是否解绑微信帐号？");
            alertDialogFragment.setPositiveListener((dialog, which) -> mPresenter.deleteSocialMedia("wechat"));
            alertDialogFragment.show(requireFragmentManager(), "AlertDialogFragment");
        } else {
            WeChatPlatform platform = SocialComm.getPlatform(getActivity(), WeChatPlatform.class);
            // If the platform is unavailable, the click does nothing and no message is shown.
            if (platform != null) {
                platform.login((status, msg) -> {
                    switch (status) {
                        case SUCCESS:
                            // msg is handed to the presenter. The label changes only when
                            // onSuccess later receives "post_success_wechat".
                            mPresenter.postSocialWechat(msg);
                            break;
                        case CANCEL:
                            BtToast.makeText("授权取消");
                            break;
                        case AUTH_ERROR:
                            BtToast.makeText("授权被拒绝");
                            break;
                        default:
                            // Any other status is shown as its enum name, a colon, then the
                            // message.
                            BtToast.makeText(status.name() + ":" + msg);
                    }
                });
            }
        }
    }

    @Subscribe
    public void onBindPhone(UsuallyEvent usuallyEvent) {
        String msg = usuallyEvent.getMsg();
        // The number is read from SharedPMananger rather than from the event, so the sender must
        // store it before posting. AccountPhoneFragment does this in that order.
        if (!TextUtils.isEmpty(msg) && msg.equals(UsuallyEvent.BIND_PHONE_SUCCESS)) {
            String mobile = SharedPMananger.getInstance().getMobile();
            mTvPhoneBinding.setText(mobile);
        }
    }
}
