/*
 * Changes the signed-in user's password by sending it under "new_password" with the unique key
 * from SharedPMananger; on a reply the view gets "change_success". Nothing is stored locally and
 * no old password is sent.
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

public class ChangePasswordPresenter extends BasePresenter {
    public void changePassword(String new_password) {
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Map<String,String> map = new HashMap<>();
        map.put("new_password",new_password);
        Api.createRX(MineService.class).changePassword(user_unique_key,map)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("change_success");
                    }
                });
    }
}
