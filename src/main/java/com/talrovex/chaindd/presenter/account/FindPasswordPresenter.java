/*
 * Runs the forgot-password flows: a reset by email, a request for an SMS code, and a reset by
 * phone that sends the code with the new password twice. Each call fills a parameter map,
 * subscribes with a BaseSubscriber and reports success to the view as a fixed string, either "ok"
 * or "get_captcha_success". Only the phone reset overrides error handling, turning a server error
 * body into a toast.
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
import com.talrovex.chaindd.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class FindPasswordPresenter extends BasePresenter {

    public void postFindPasswordByEmail(String email) {

        Map<String, String> map = new HashMap<>();

        // The email is sent under the key login, the same key the phone reset uses for the mobile
        // number.
        map.put("login", email);

        Api.createRX(LoginService.class).postForgetPasswordByEmail(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(Result<Object> stringBtResult) {
                    // Any emitted result is reported as success here, because the result's error
                    // flag is not checked the way the phone reset checks it.
                    operatorView.onSuccess("ok");
                }
            });

    }

    public void getMobileCaptcha(String mobile) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha_type", "forgot");

        Api.createRX(MineService.class).getMobileCapcha(map).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                // The view learns that the code was sent only through this fixed string.
                operatorView.onSuccess("get_captcha_success");
            }
        });

    }

    public void postFindPasswordByPhone(final String mobile, String verifyNum, String newPassword, String verifyNewPassword) {

        Map<String, String> map = new HashMap<>();
        map.put("login", mobile);
        map.put("code", verifyNum);
        map.put("new_password", newPassword);
        map.put("new_password_repeat", verifyNewPassword);

        Api.createRX(LoginService.class).postForgetPasswordByMobile(map).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                // A result flagged as an error stops here without any call to the view, so the
                // view hears of neither success nor failure.
                if (objectResult.isError()) {
                    return;
                }
                operatorView.onSuccess("ok");
            }

            @Override
            public void onError(Throwable e) {
                // Connectivity is checked first, so while offline only the toast is shown, and
                // neither error parsing nor base handling runs.
                if(!NetWorkCheckUtil.getInstance().checkNet()){
                    BtToast.makeText("网络不可用");
                }else if(e instanceof HttpException){
                    // The error body is read as JSON with an "errors" array, and the message of
                    // its first element is shown. A missing field, an empty array or unparsable
                    // JSON is passed to the base error handling.
                    try {
                        String errorBody = ((HttpException) e).response().errorBody().string();
                        JSONObject jo = new JSONObject(errorBody);
                        // With Android's org.json, getString on an array value returns the array's
                        // JSON text, and stringToArray then parses that text.
                        String errors = jo.getString("errors");
                        String message = stringToArray(errors, ErrorMessage[].class).get(0).getMessage();
                        BtToast.makeText(message);
                    } catch (IOException e1) {
                        // A failure while reading the body is only printed: no toast appears and
                        // the base handler is not called.
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        super.onError(e);
                    }catch (Exception e1) {
                        e1.printStackTrace();
                        super.onError(e);
                    }
                }else {
                    // Errors other than HTTP errors while online are printed and passed to the
                    // base error handling.
                    e.printStackTrace();
                    super.onError(e);
                }
            }
        });
    }
}
