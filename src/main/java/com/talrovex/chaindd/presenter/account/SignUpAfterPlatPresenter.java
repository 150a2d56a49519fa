/*
 * Registers a user after a third-party sign-in. It requests a mobile captcha tagged with the
 * platform, then posts a sign-up form combining the user's fields with the platform token, uid and
 * expiry already held in SharedPMananger. On success, either sign-up saves the returned user data
 * and then notifies the view with a platform-specific string, so the view can tell Sina and WeChat
 * results apart.
 */
package com.talrovex.chaindd.presenter.account;

import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方注册
 */
public class SignUpAfterPlatPresenter extends BasePresenter {

    public SignUpAfterPlatPresenter() {
    }

    /**
     * The platform maps to captcha_type: "wechat" gives "weixin", "qq" gives "qq", and any other
     * value, including null, falls back to "weibo".
     */
    public void getMobileCaptcha(String mobile_email, String plat_form, String codeMark) {
        String capture_type = "weibo";
        if ("wechat".equals(plat_form)) {
            capture_type = "weixin";
        } else if ("qq".equals(plat_form)) {
            capture_type = "qq";
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile_email);
        map.put("captcha_type", capture_type);
        map.put("country_code", codeMark);
        Api.createRX(MineService.class)
                .getMobileCapcha(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> mineResult) {
                        operatorView.onSuccess("get_captcha_success");
                    }
                });
    }

    /**
     * mobile goes to "mobile" and mobile_email to "username". Only this form sends
     * is_email_changed, as the string "true".
     */
    public void postSignUpBySina(String mobile, String mobile_email, String password, String captcha, String codeMark) {
        Map<String, String> map = new HashMap<>();
        map.put("weibo_access_token", SharedPMananger.getInstance().getSinaToken());
        map.put("weibo_uid", SharedPMananger.getInstance().getSinaUid());
        map.put("weibo_expired_in", SharedPMananger.getInstance().getSinaExpiresIn());
        map.put("mobile", mobile);
        map.put("country_code", codeMark);
        map.put("username", mobile_email);
        map.put("password", password);
        map.put("is_email_changed", String.valueOf(true));
        map.put("verification_captcha_word", captcha);

        Api.createRX(LoginService.class)
                .postSinaSignUp(map)
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessageResult) {
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                        operatorView.onSuccess("sign_up_success_sina");
                    }
                });
    }


    /**
     * The parameters come in a different order from postSignUpBySina (password before
     * mobile_email), so callers must pass them to match.
     */
    public void postSignUpByWechat(String mobile, String password, String mobile_email, String captcha, String codeMark) {
        Map<String, String> map = new HashMap<>();
        map.put("wechat_access_token", SharedPMananger.getInstance().getWechatAccessToken());
        map.put("wechat_openid", SharedPMananger.getInstance().getWechatOpenId());
        map.put("wechat_expired_in", SharedPMananger.getInstance().getWechatExpiresIn());
        map.put("mobile", mobile);
        map.put("country_code", codeMark);
        map.put("username", mobile_email);
        map.put("password", password);
        map.put("verification_captcha_word", captcha);

        Api.createRX(LoginService.class)
                .postWechatSignUp(map)
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(Result<LoginMessage> loginMessageResult) {
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                        operatorView.onSuccess("sign_up_success_wechat");
                    }
                });
    }

}
