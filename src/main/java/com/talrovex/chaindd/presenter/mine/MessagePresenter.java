/*
 * Fetches the user's messages ten at a time from the offset the caller gives, with no user key in
 * the request. The view gets the message list, or "none" both when the serialized data is exactly
 * "{}" and when BaseSubscriber calls onLoadAll. The caller therefore sees the same tag for an
 * empty page and for the end of the list.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.bean.MessageBean;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter {

    private int limit = 10;

    /**
     * Keeps no paging state; unlike FocusPresenter, nothing is checked before the request is sent.
     */
    public void getMessage(int offset) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class).getMessage(map)
                .subscribe(new BaseSubscriber<ResultList<MessageBean>>() {
                    @Override
                    public void onNext(ResultList<MessageBean> messageResultList) {
                        String json = GsonUtil.Object2JsonString(messageResultList.getResultData());
                        if ("{}".equals(json)) {
                            operatorView.onSuccess("none");
                        } else {
                            operatorView.onSuccess(messageResultList.getResultData());
                        }
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        operatorView.onSuccess("none");
                    }
                });
    }

}
