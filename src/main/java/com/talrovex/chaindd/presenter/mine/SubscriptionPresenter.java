/*
 * Loads one page of subscribed tags for a feed type. getFeeds sends a fixed page size of 10, the
 * caller's offset, a list of extra fields and a 50x50 dp tag image size. It then hands the tag
 * data to the view, or the string "none" when the data serializes to an empty object or when the
 * subscriber's onLoadAll fires.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionPresenter extends BasePresenter {
    private int limit = 10;

    public void getFeeds(String type, int offset) {
        Map<String, String> feedsMap = new HashMap<>();
        feedsMap.put("limit", String.valueOf(limit));
        feedsMap.put("offset", String.valueOf(offset));
        feedsMap.put("fields", "tag_image;description;is_current_user_following");
        feedsMap.put("tag_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 50), ScreenSizeUtil.Dp2Px(context, 50)));
        Api.createRX(MineService.class).getFeeds(type, feedsMap).subscribe(new BaseSubscriber<ResultList<Tag>>() {
            @Override
            public void onNext(ResultList<Tag> tagResultList) {
                // An empty object, as GsonUtil serializes it, marks the end of the data.
                if ("{}".equals(GsonUtil.Object2JsonString(tagResultList.getResultData()))) {
                    operatorView.onSuccess("none");//数据请求完毕
                } else {
                    operatorView.onSuccess(tagResultList.getResultData());
                }
            }

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                operatorView.onSuccess("none");//数据请求完毕
            }
        });
    }
}
