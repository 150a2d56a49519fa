/*
 * Saves the device's push preferences on the server, one switch per call. Both methods send the
 * device token with a single key, news or notify, holding the given status, and on success report
 * that same key to the view so it can tell which switch was saved.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class PushSettingPresenter extends BasePresenter {
    public  void putPushArticleSetting(String deviceToken, String status){
        Map<String, String> pushMap = new HashMap<>();
        pushMap.put("device_token", deviceToken);
        pushMap.put("news", status);
        Api.createRX(MineService.class).putPushSetting(pushMap).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                // The response body is not used; only the arrival of a result matters here.
                operatorView.onSuccess("news");

            }
        });
    }

    public void putPushNotifySetting(String deviceToken, String status) {
        Map<String, String> pushMap = new HashMap<>();
        pushMap.put("device_token", deviceToken);
        pushMap.put("notify", status);
        Api.createRX(MineService.class).putPushSetting(pushMap).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                operatorView.onSuccess("notify");
            }
        });
    }
}
