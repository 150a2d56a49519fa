/*
 * Refreshes the signed-in user's cached profile through three requests run one after another, then
 * tells the view to redraw. The private-info request starts on the io scheduler, and its reply is
 * stored before the public-info request is made. That reply is stored before the device token is
 * posted, and the final reply is observed on the main thread. A failure at any step ends the
 * chain, so the later steps and the "update_views" signal are skipped.
 */
package com.talrovex.chaindd.presenter.mine;

import android.util.Log;

import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends BasePresenter {
    public void getInfo() {
        Map<String, String> fieldMap = new HashMap<>();
        // 添加fields
        fieldMap.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;loin_mobile;push_setting;wallet;sex;birthday;");
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createApi(LoginService.class).getPrivateInfo(user_unique_key, fieldMap).subscribeOn(Schedulers.io())
                .flatMap(privateMessageResult -> {
                    SharedPMananger.getInstance().addPrivateMessage(privateMessageResult.getResultData());
                    Map<String, String> map = new HashMap<>();
                    String fields = "number_of_special_column_feeds;number_of_special_report_feeds;number_of_followers;" +
                            "number_of_followings;number_of_product_show;number_of_posts;level;type_of_verification;" +
                            "number_of_feeds;tmtpro_status";
                    map.put("fields", fields);
                    String user_guid = SharedPMananger.getInstance().getUserGuid();
                    // The public info is requested by the stored user guid, not by the unique key
                    // used for the private info.
                    return Api.createApi(LoginService.class).getPublicInfo(user_guid, map);
                }).flatMap(userResult -> {
            SharedPMananger.getInstance().addPublicMessage(userResult.getResultData());
            // ZhugeUtil.identifyAfterLogin is called only after the public info is stored and
            // before the device token is posted.
            ZhugeUtil.getInstance().identifyAfterLogin();
            return Api.createApi(MineService.class).postDeviceToken(SharedPMananger.getInstance().getDeviceToken());
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                Log.i("tag", "发送成功");
                operatorView.onSuccess("update_views");
            }
        });
    }
}
