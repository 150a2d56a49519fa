/*
 * Loads the user's collected items page by page and cancels a collection. getCollect sends the
 * caller's offset, a fixed page size and the subtype, plus an image-size parameter chosen by
 * subtype, then turns the response into a mixed list of Article and Video beans for
 * operatorView.onSuccess. A result that serializes to an empty object is reported as the string
 * "none" instead. cancelCollect only sends the request and shows a toast on success.
 */
package com.talrovex.chaindd.presenter.mine;

import com.google.gson.Gson;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPresenter extends BasePresenter {
    /**
     * Page size sent with every request, fixed at 10 by the constructor, so a call with offset 20
     * asks for up to 10 entries starting at position 20.
     */
    private final int limit;

    public MyCollectPresenter() {
        limit = 10;
    }

    public void getCollect(String type, final int offset) {
        Map<String, String> collectMap = new HashMap<>();
        collectMap.put("offset", String.valueOf(offset));
        collectMap.put("limit", String.valueOf(limit));
        // Each known subtype gets its own size key: 55x55 dp logos for product_show, and 95x75 dp
        // images for post and video_article, converted to pixels for this screen; any other type
        // sends no size.
        if ("product_show".equals(type)) {
            collectMap.put("logo_image_size", ScreenSizeUtil.getImageSize
                    (ScreenSizeUtil.Dp2Px(context, 55), ScreenSizeUtil.Dp2Px(context, 55)));
        } else if ("post".equals(type)) {
            collectMap.put("thumb_image_size", ScreenSizeUtil.getImageSize
                    (ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
        } else if ("video_article".equals(type)) {
            collectMap.put("banner_image_size", ScreenSizeUtil.getImageSize
                    (ScreenSizeUtil.Dp2Px(context, 95), ScreenSizeUtil.Dp2Px(context, 75)));
        }
        collectMap.put("subtype", type);
        Api.createRX(MineService.class).getCollect(collectMap).subscribe(new BaseSubscriber<Result<Object>>
                () {
            @Override
            public void onNext(Result<Object> objectResult) {
                List<Object> list = new ArrayList<>();
                Gson gson = new Gson();
                String json = GsonUtil.Object2JsonString(objectResult.getResultData());
                // An empty object marks the end of the data, so the view gets the marker string
                // "none" instead of a list.
                if ("{}".equals(json)) {
                    //数据请求完毕
                    operatorView.onSuccess("none");
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tmpObject = (JSONObject) jsonArray.get(i);
                            String subtype = tmpObject.getString("subtype");
                            // Each element is re-serialized and mapped by Gson to Article or Video
                            // by its subtype, keeping server order; elements of other subtypes,
                            // product_show included, are left out, and a JSONException leaves the
                            // view without a callback.
                            if ("post".equals(subtype)) {
                                Article article = gson.fromJson(String.valueOf(tmpObject), Article.class);
                                list.add(article);
                            } else if ("video_article".equals(subtype)) {
                                Video video = gson.fromJson(String.valueOf(tmpObject), Video.class);
                                list.add(video);
                            }
                        }
                        operatorView.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * uid names the collected entry to remove; success only shows a toast confirming the
     * cancellation, and the view is not notified.
     */
    public void cancelCollect(int uid) {
        Api.createRX(MineService.class).cancelCollect(uid).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> objectResult) {
                BtToast.makeText("取消收藏成功");
            }
        });
    }
}
