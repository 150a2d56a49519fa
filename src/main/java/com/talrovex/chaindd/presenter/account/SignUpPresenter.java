/*
 * Handles plain account sign-up and the captcha request that feeds it. getMobileCaptcha asks for a
 * "signup" captcha and reports "get_captcha_success". postSignUp posts the form with that captcha
 * and on success reports "ok" and records an analytics event. On failure it toasts and records a
 * message derived from the HTTP error body, the same way login does.
 */
package com.talrovex.chaindd.presenter.account;

import com.talrovex.chaindd.bean.ErrorMessage;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class SignUpPresenter extends BasePresenter {

    public SignUpPresenter() {
    }

    /**
     * The mobile_email argument is sent under the "email" key, and inviteCode is put in the map as
     * passed, with no check.
     */
    public void postSignUp(String mobile_email, String password, String captcha, String codeMark, String inviteCode) {
        Map<String, String> map = new HashMap<>();
        map.put("email", mobile_email);
        map.put("country_code", codeMark);
        map.put("password", password);
        map.put("verification_captcha_word", captcha);
        map.put("invite_code", inviteCode);
        Api.createRX(LoginService.class)
                .postSignUp(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        operatorView.onSuccess("ok");
                        ZhugeUtil.getInstance().usualEvent("注册-完成注册");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as login: the network-unavailable text is kept
                        // unless the error is HTTP (its body's first error message, or the error
                        // itself when the body does not parse).
                        boolean checkNet = NetWorkCheckUtil.getInstance().checkNet();
                        String message = "网络不可用";
                        if (checkNet) {
                            if (e instanceof HttpException) {
                                try {
                                    // If reading the body throws IOException, the default text
                                    // stays. A body that is not JSON, lacks "errors", or has an
                                    // empty errors array falls back to e.getMessage().
                                    String string = ((HttpException) e).response().errorBody().string();
                                    JSONObject json = new JSONObject(string);
                                    String jsonarr = json.getString("errors");
                                    List<ErrorMessage> errorMessages = stringToArray(jsonarr, ErrorMessage[].class);
                                    message = errorMessages.get(0).getMessage();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    message = e.getMessage();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    message = e.getMessage();
                                }
                            } else {
                                e.printStackTrace();
                            }
                        }

                        BtToast.makeText(message);
                        ZhugeUtil.getInstance().oneElementObject("注册-注册失败", "失败原因", message);
                    }
                });

    }

    //获取验证码
    public void getMobileCaptcha(String mobile_email, String codeMark) {
        // captcha_type "signup" sets this captcha apart from the platform types (weixin, qq,
        // weibo) requested for third-party sign-up.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile_email);
        map.put("captcha_type", "signup");
        map.put("country_code", codeMark);
        Api.createRX(MineService.class)
                .getMobileCapcha(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        operatorView.onSuccess("get_captcha_success");
                    }
                });
    }

}
