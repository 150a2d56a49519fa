/*
 * Handles two settings actions: checking for an app update and deleting the account. getUpdate
 * passes the server's UpdateInfo to the view only when its device is "android" and
 * Utils.compareVersion returns true for its version against the installed version name. Any other
 * outcome shows an "already the latest version" toast. deleteAccount reports "logout_success" once
 * the server answers.
 */
package com.talrovex.chaindd.presenter.mine;

import android.text.TextUtils;

import com.talrovex.chaindd.bean.UpdateInfo;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.ApplicationUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;

public class SettingPresenter extends BasePresenter {

    public void getUpdate() {
        Api.createRX(MineService.class).getUpdate().subscribe(new BaseSubscriber<Result<UpdateInfo>>() {
            @Override
            public void onNext(Result<UpdateInfo> result) {
                UpdateInfo updateInfo = result.getResultData();
                // A missing or non-android device field is treated like no update, so the user
                // sees the same toast as when the version check fails.
                if (!TextUtils.isEmpty(updateInfo.getDevice()) && "android".equals(updateInfo.getDevice())) {
                    if (Utils.compareVersion(updateInfo.getVersion(), ApplicationUtil.getVersionName())) {
                        operatorView.onSuccess(updateInfo);
                    } else {
                        BtToast.makeText("您当前版本已经是最新版本");
                    }
                } else {
                    BtToast.makeText("您当前版本已经是最新版本");
                }
            }
        });
    }
    /**
     * accessToken is passed straight to the deletion request; the view receives only the fixed
     * string "logout_success".
     */
    public void  deleteAccount(String accessToken){
        Api.createRX(MineService.class).deleteLogin(accessToken).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                operatorView.onSuccess("logout_success");
            }
        });
    }
}
