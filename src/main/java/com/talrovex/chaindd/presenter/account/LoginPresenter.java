/*
 * Sends account login requests and reports the outcome through the inherited view and context.
 * postLogin posts a password-grant form with the app credentials. On success it binds the push
 * alias to the user's guid, saves the user data, tells the view "login_success" and records an
 * analytics event; on failure it shows a toast whose text comes from the error body.
 * postLoginAfterPlat logs in with third-party media credentials, then chains a second request that
 * binds the chosen media account to the user. The view hears "ok" only after both requests
 * succeed.
 */
package com.talrovex.chaindd.presenter.account;

import com.igexin.sdk.PushManager;
import com.talrovex.chaindd.bean.ErrorMessage;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Constants;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.ZhugeUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter {

    public LoginPresenter() {
    }

    /**
     * The form always carries client_id, client_secret and grant_type "password", with the user's
     * mobile or email as username. For example, codeMark "86" sends no login_method, while "1"
     * adds login_method "mobile".
     */
    public void postLogin(String mobile_email, String password, String codeMark) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Constants.APP_KEY);
        map.put("client_secret", Constants.APP_SECRET);
        map.put("username", mobile_email);
        map.put("password", password);
        map.put("country_code", codeMark);
        map.put("grant_type", "password");
        if (!"86".equals(codeMark)) {
            map.put("login_method", "mobile");
        }

        Api.createRX(LoginService.class)
                .postLogin(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                    @Override
                    public void onNext(final Result<LoginMessage> loginMessageResult) {
                        // The push alias is bound and the user data saved before the view is told
                        // of success.
                        PushManager.getInstance().bindAlias(context, loginMessageResult.getResultData().getUser_guid());
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                        operatorView.onSuccess("login_success");
                        ZhugeUtil.getInstance().usualEvent("登陆-登陆成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message starts as the "network unavailable" text. It is replaced
                        // only when the network is up and the error is HTTP: by the body's first
                        // error message, or by the error itself when the body does not parse.
                        boolean checkNet = NetWorkCheckUtil.getInstance().checkNet();
                        String message = "网络不可用";

                        if (checkNet) {
                            if (e instanceof HttpException) {
                                try {
                                    // If reading the body throws IOException, the default text
                                    // stays. A body that is not JSON or lacks "errors" raises
                                    // JSONException, and an empty errors array fails at get(0)
                                    // into the generic catch; both of these fall back to
                                    // e.getMessage().
                                    String string = ((HttpException) e).response().errorBody().string();
                                    JSONObject json = new JSONObject(string);
                                    String jsonarr = json.getString("errors");
                                    List<ErrorMessage> errorMessages = stringToArray(jsonarr, ErrorMessage[].class);
                                    // Only the first ErrorMessage of the parsed errors array is
                                    // shown; any further ones are dropped.
                                    message = errorMessages.get(0).getMessage();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    message = e.getMessage();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    message = e.getMessage();
                                }
                            } else {
                                // A non-HTTP failure while the network is up still shows the
                                // default network-unavailable text; only the stack trace is
                                // printed.
                                e.printStackTrace();
                            }
                        }
                        BtToast.makeText(message);
                        // The failure reason recorded with the analytics event is the same text
                        // that was toasted.
                        ZhugeUtil.getInstance().oneElementObject("登陆-登陆失败", "失败原因", message);
                    }
                });

    }

    /**
     * The media access token is sent as username and the media uid as password. media then selects
     * which stored credentials are bound afterwards.
     */
    public void postLoginAfterPlat(String media_access_token, String media_uid, final String media) {
        Map<String, String> map = new HashMap<>();
        map.put("client_id", Constants.APP_KEY);
        map.put("client_secret", Constants.APP_SECRET);
        map.put("username", media_access_token);
        map.put("password", media_uid);
        map.put("grant_type", "password");

        // Unlike postLogin, this subscribes on the io scheduler explicitly and switches back to
        // the main thread only before the subscriber, so the chained bind request is built off the
        // main thread.
        Api.createApi(LoginService.class)
                .postLogin(map)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<LoginMessage>, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(Result<LoginMessage> loginMessageResult) {
                        // User data is saved before the bind form is built, and the new user's
                        // unique key is what postBindMedia receives.
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                        PushManager.getInstance().bindAlias(context, loginMessageResult.getResultData().getUser_guid());

                        Map<String, String> map = new HashMap<>();
                        // Any media value other than "wechat" or "qq", including null, binds the
                        // stored Sina credentials as "sina_weibo".
                        if ("wechat".equals(media)) {
                            map.put("media", "wechat");
                            map.put("media_access_token", SharedPMananger.getInstance().getWechatAccessToken());
                            map.put("media_uid", SharedPMananger.getInstance().getWechatOpenId());
                            map.put("media_expired_in", SharedPMananger.getInstance().getWechatExpiresIn());
                        } else if ("qq".equals(media)) {
                            map.put("media", "tencent_qq");
                            map.put("media_access_token", SharedPMananger.getInstance().getQQAccessToken());
                            map.put("media_uid", SharedPMananger.getInstance().getQQOpenId());
                            map.put("media_expired_in", SharedPMananger.getInstance().getQQExpiresIn());
                        } else {
                            map.put("media", "sina_weibo");
                            map.put("media_access_token", SharedPMananger.getInstance().getSinaToken());
                            map.put("media_uid", SharedPMananger.getInstance().getSinaUid());
                            map.put("media_expired_in", SharedPMananger.getInstance().getSinaExpiresIn());
                        }
                        return Api.createApi(MineService.class).postBindMedia(loginMessageResult.getResultData().getUser_unique_key(), map);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    // Only onNext is overridden. Errors from either request go to BaseSubscriber's
                    // own handling, and the view gets no "ok".
                    @Override
                    public void onNext(Result<Object> mineResult) {
                        operatorView.onSuccess("ok");
                    }
                });

    }

}
