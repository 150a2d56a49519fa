/*
 * Binds a mobile number to the signed-in account in two requests. getMobileCaptcha requests a
 * captcha with captcha_type "bind", and bindPhone then submits the number together with the
 * verifier the caller passes in. Each method reports success to operatorView as a string tag.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

public class AccountPhonePresenter extends BasePresenter {
    public void bindPhone(String phone, String verifier){
        Map<String,String> map = new HashMap<>();
        map.put("new_login_mobile",phone);
        // The verifier is sent under "verification_captcha_word", and the key is read from
        // SharedPMananger at call time.
        map.put("verification_captcha_word",verifier);
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).bindMobile(user_unique_key,map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("bind_phone_success");
                    }
                });
    }


    /**
     * Needs no user key; contact is sent as country_code beside the number, and the view gets
     * "get_captcha_success".
     */
    public void getMobileCaptcha(String phone,String contact) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("captcha_type", "bind");
        map.put("country_code",contact);
        Api.createRX(MineService.class).getMobileCapcha(map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("get_captcha_success");
                    }
                });
    }
}
