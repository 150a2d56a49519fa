/*
 * Sends two account-email requests for the signed-in user, each keyed by the unique key read from
 * SharedPMananger at call time. Success goes to the inherited operatorView as a fixed string tag,
 * and the view tells the two replies apart only by those tags.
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

public class AccountEmailPresenter extends BasePresenter {
    /**
     * Sends the address under "new_email", and on a reply the view receives "bind_email_success".
     */
    public void bindEmail(String email) {
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Map<String, String> map = new HashMap<>();
        map.put("new_email", email);
        Api.createRX(MineService.class).bindEmail(user_unique_key, map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("bind_email_success");
                    }
                });
    }

    /**
     * Posts only the user key with no body map; on a reply the view gets "send_verify_success".
     */
    public void sendVerifyEmail() {
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).postVerifyEmail(user_unique_key)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("send_verify_success");
                    }
                });
    }
}
