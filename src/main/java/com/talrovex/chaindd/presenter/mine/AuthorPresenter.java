/*
 * Serves an author's profile page and the signed-in user's own profile edits. Read methods fetch a
 * user's posts in pages of ten, public counters and avatar, or one status field, for whatever user
 * key the caller passes. Edit methods change the nickname, signature or avatar on the server. Only
 * after a reply arrives do they copy the new value into SharedPMananger, so local state follows
 * the server. The view receives data objects, the new avatar URL, or fixed success values.
 */
package com.talrovex.chaindd.presenter.mine;

import com.google.gson.Gson;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.UserCenterBean;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorPresenter extends BasePresenter {


    /**
     * Page size sent as limit with each getDynamic call; the offset is chosen by the caller.
     */
    private int limit = 10;

    /**
     * 获取动态信息
     */
    public void getDynamic(String user_unique_key, int offset) {
        Map<String, String> map = new HashMap<>(3);
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        // avatar_size is a hand-written JSON array string with one size entry, not built from
        // screen metrics as in getUserPublicInfo.
        map.put("avatar_size", "[\"200_200\"]");
        Api.createRX(MineService.class).getDynamic(user_unique_key, map)
                .subscribe(new BaseSubscriber<Result<UserCenterBean>>() {
                    @Override
                    public void onNext(Result<UserCenterBean> result) {
                        operatorView.onSuccess(result.getResultData());
                    }
                });
    }

    /**
     * 修改昵称
     */
    public void changeUsername(String new_username) {
        String user_unique_key = SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class).changeUsername(user_unique_key, new_username)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        // The stored name changes only after the server replies. The view is then
                        // told, and a CHANGE_USERNAME_SUCCESS event goes to the default EventBus
                        // for other subscribers.
                        SharedPMananger.getInstance().setUserName(new_username);
                        operatorView.onSuccess("change_username_success");
                        // 改变昵称后发送event
                        EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.CHANGE_USERNAME_SUCCESS));
                    }
                });
    }

    /**
     * 修改个人签名
     */
    public void changeSig(String new_sig) {
        Api.createRX(MineService.class).changeSig(new_sig)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        // Unlike changeUsername, no EventBus event is posted and no user key is
                        // sent; the UsuallyEvent constant is only passed to the view as its
                        // success value.
                        SharedPMananger.getInstance().setSignature(new_sig);
                        operatorView.onSuccess(UsuallyEvent.CHANGE_SIG_SUCCESS);
                    }
                });
    }

    public void changePhoto(byte[] bytes) {
        // The raw image bytes are sent as an application/octet-stream body.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        Api.createRX(MineService.class).changePhoto(body)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        Object mResult = result.getResultData();
                        Gson gson = new Gson();
                        try {
                            // The result arrives as a plain Object, so Gson turns it into a JSON
                            // tree and then into text that org.json can parse to read "url". If
                            // that key is missing, the JSONException is printed and neither the
                            // avatar store nor the view is updated.
                            JSONObject object = new JSONObject(String.valueOf(gson.toJsonTree(mResult).getAsJsonObject()));
                            String url = object.getString("url");
                            SharedPMananger.getInstance().setMy_avatar(url);
                            operatorView.onSuccess(url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void getUserPublicInfo(String user_unique_key) {
        Map<String, String> map = new HashMap<>();
        map.put("fields", "number_of_followers;number_of_followings;number_of_posts;is_current_user_following;avatar;signature;type_of_verification;dedehao_status");
        // Width and height are both 70dp converted to pixels for the current screen before
        // ScreenSizeUtil builds the size value.
        map.put("avatar_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 70.0F), ScreenSizeUtil.Dp2Px(context, 70.0F)));
        Api.createRX(LoginService.class).getPublicInfo(user_unique_key, map)
                .subscribe(new BaseSubscriber<Result<User>>() {
                    @Override
                    public void onNext(Result<User> userResult) {
                        operatorView.onSuccess(userResult.getResultData());
                    }
                });
    }

    public void getDdhStatus(String user_unique_key) {
        Map<String, String> map = new HashMap<>();
        map.put("fields", "dedehao_status");
        Api.createRX(LoginService.class).getPublicInfo(user_unique_key, map)
                .subscribe(new BaseSubscriber<Result<User>>() {
                    @Override
                    public void onNext(Result<User> userResult) {
                        // Requests only the dedehao_status field and passes the view that single
                        // value rather than the whole User.
                        operatorView.onSuccess(userResult.getResultData().getDedehao_status());
                    }
                });
    }
}
