/*
 * Manages the user's linked social accounts and real-time info: it reads bind status, binds Sina
 * Weibo, WeChat or QQ, unbinds one platform by name, and fetches real-time messages. Each bind
 * sends the same four keys, media, media_access_token, media_uid and media_expired_in, to
 * MineService.postBindMedia. The binds differ in where the token comes from: stored Sina values, a
 * WeChat code exchange, or a QQ auth object. Results go to the inherited operatorView, either as
 * data objects or as string tags naming the action and platform.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.SocialAccountBindStatusBean;
import com.talrovex.chaindd.bean.WechatBean;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AccountInfoPresenter extends BasePresenter {
    /**
     * Read once when the presenter is built, so methods using this field send the key stored at
     * that moment; postSocialWechat and postSocialQQ read the key again at call time instead.
     */
    private String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();

    /**
     * 获取用户绑定状态
     */
    public void getSocialMediaBindStatus() {
        Api.createRX(MineService.class).getMediaBindStatus(user_unique_key)
                .subscribe(new BaseSubscriber<Result<SocialAccountBindStatusBean>>() {
                    @Override
                    public void onNext(Result<SocialAccountBindStatusBean> resultList) {
                        operatorView.onSuccess(resultList.getResultData());
                    }
                });
    }

    public void postSocialSina(){
        Map<String, String> sinaMap = new HashMap<>();
        sinaMap.put("media", "sina_weibo");
        // All three Sina values are whatever SharedPMananger holds at call time, and on a reply
        // the view gets "post_success_sina".
        sinaMap.put("media_access_token", SharedPMananger.getInstance().getSinaToken());
        sinaMap.put("media_uid", SharedPMananger.getInstance().getSinaUid());
        sinaMap.put("media_expired_in", SharedPMananger.getInstance().getSinaExpiresIn());
        Api.createRX(MineService.class).postBindMedia(user_unique_key,sinaMap)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        operatorView.onSuccess("post_success_sina");
                    }
                });
    }

    public void postSocialWechat(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", Constants.WECHAT_APP_ID);
        map.put("secret", Constants.WECHAT_APP_SECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // Two chained requests run here. The authorization code, with appid, secret and grant_type
        // "authorization_code", is exchanged for a WechatBean on the io scheduler, and flatMap
        // starts the bind request only after that reply arrives. A failed exchange therefore means
        // no bind request and no "post_success_wechat".
        Api.createApi(LoginService.class).getAccessToken(map).subscribeOn(Schedulers.io())
                .flatMap(new Func1<WechatBean, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(WechatBean wechatBean) {
                        // The WeChat token data is stored before the bind call is built, so it
                        // stays saved even if the bind request then fails.
                        SharedPMananger.getInstance().addWechatUserMessage(wechatBean);
                        Map<String,String> map = new HashMap<>();
                        map.put("media","wechat");
                        map.put("media_access_token",wechatBean.getAccess_token());
                        map.put("media_uid",wechatBean.getOpenid());
                        // expires_in is turned into text with String.valueOf because the map holds
                        // only strings.
                        map.put("media_expired_in",String.valueOf(wechatBean.getExpires_in()));
                        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
                        return Api.createRX(MineService.class).postBindMedia(user_unique_key,map);
                    }
                }).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> result) {
                operatorView.onSuccess("post_success_wechat");
            }
        });

    }

    public void postSocialQQ(Object object){
        JSONObject qqAuth = (JSONObject) object;
        try {
            // Every getString argument is evaluated before addQQUserMessage runs. If access_token,
            // expires_in or openid is missing, the JSONException is thrown before anything is
            // stored or sent, and it is only printed.
            SharedPMananger.getInstance().addQQUserMessage(qqAuth.getString("access_token"),
                    qqAuth.getString("expires_in"),qqAuth.getString("openid"));
            Map<String, String> map = new HashMap<>();
            map.put("media_access_token",qqAuth.getString("access_token"));
            map.put("media","tencent_qq");
            map.put("media_uid",qqAuth.getString("openid"));
            map.put("media_expired_in",qqAuth.getString("expires_in"));
            String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
            Api.createRX(MineService.class).postBindMedia(user_unique_key,map)
                    .subscribe(new BaseSubscriber<Result<Object>>() {
                        @Override
                        public void onNext(Result<Object> result) {
                            operatorView.onSuccess("post_success_qq");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteSocialMedia(final String media) {
        Api.createRX(MineService.class).deleteBindMedia(user_unique_key, media)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        // media is final so the callback can read it. "wechat" and "tencent_qq"
                        // get their own tags, and any other value yields "delete_success_sina".
                        if ("wechat".equals(media))
                            operatorView.onSuccess("delete_success_wechat");
                        else if ("tencent_qq".equals(media))
                            operatorView.onSuccess("delete_success_qq");
                        else
                            operatorView.onSuccess("delete_success_sina");
                    }
                });
    }

    public void getRealTimeMessage() {
        // Subscribes on the io scheduler and observes on the Android main thread, then caches the
        // data in SharedPMananger before handing the same object to the view.
        Api.createRX(LoginService.class).getRealTimeInfo(user_unique_key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<RealTimeMessage>>() {
                    @Override
                    public void onNext(Result<RealTimeMessage> result) {
                        SharedPMananger.getInstance().addRealTimeMessage(result.getResultData());
                        operatorView.onSuccess(result.getResultData());
                    }
                });
    }
}
