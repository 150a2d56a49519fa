/*
 * Loads one page of credit records for the current user. getTMoney reads the user's unique key
 * from SharedPMananger and sends it with a fixed page size of 10 and the caller's offset. It
 * passes the CreditsBean data to the view, or "none" when the result serializes to an empty
 * object.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

public class TMoneyPresenter extends BasePresenter {
    private int limit = 10;

    public void getTMoney(int offset) {
        Map<String, String> moneyMap = new HashMap<>();
        moneyMap.put("limit", String.valueOf(limit));
        moneyMap.put("offset", String.valueOf(offset));
        // The key is read again on every call, so it follows whichever user is stored at that
        // moment; it goes to the request as its own argument, apart from the paging map.
        String uniqueKey = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).getTMoney(uniqueKey,moneyMap).subscribe(new BaseSubscriber<ResultList<CreditsBean>>() {
            @Override
            public void onNext(ResultList<CreditsBean> creditsBeenResultList) {
                // Here "none" comes only from an empty-object result, since onLoadAll is not
                // overridden.
                if ("{}".equals(GsonUtil.Object2JsonString(creditsBeenResultList.getResultData()))) {
                    operatorView.onSuccess("none");//数据请求完毕
                } else {
                    operatorView.onSuccess(creditsBeenResultList.getResultData());
                }
            }
        });
    }
}
