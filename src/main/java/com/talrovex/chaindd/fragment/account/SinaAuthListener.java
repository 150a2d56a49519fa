/*
 * Receives the result of a Weibo OAuth authorization and chooses between a login flow and a bind
 * flow. onComplete saves the token, uid and expiry from the bundle. With a login fragment it sends
 * the token and expiry to the server's Sina login; without one it only posts a BindSinaEvent. A
 * successful login stores the user, registers push under the stored user guid, posts a
 * login_success event and dismisses the login fragment. A failed login whose first error field is
 * "reg" hands the parsed token to the platform sign-up fragment instead, and other failures show a
 * toast.
 */
package com.talrovex.chaindd.fragment.account;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.android.tpush.XGPushManager;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.ErrorMessage;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.bean.SinaBean;
import com.talrovex.chaindd.event.BindSinaEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class SinaAuthListener implements WeiboAuthListener {

    /**
     * Must be a MainActivity when the sign-up route is taken, because it is cast to one there.
     */
    private Context mContext;

    /**
     * Null selects the bind flow in onComplete; non-null selects the server login, and the
     * fragment is then dismissed or removed.
     */
    private LoginFragment loginFragment;

    public SinaAuthListener(Context context, LoginFragment loginFragment){
        super();
        this.mContext = context;
        this.loginFragment = loginFragment;

    }

    @Override
    public void onComplete(final Bundle bundle) {
        // Parsed from the same bundle and kept for the sign-up route, which takes the full token
        // object rather than the separate fields.
        final Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        final SinaBean sinaBean = new SinaBean();
        sinaBean.setAccess_token(bundle.getString("access_token"));
        sinaBean.setExpires_in(bundle.getInt("expires_in"));
        sinaBean.setUid(bundle.getString("uid"));
        // Saved before the branch, so both the login flow and the bind flow find the token already
        // stored.
        SharedPMananger.getInstance().addSinaUserMessage(sinaBean);
        if(loginFragment != null){
            Map<String,String> map = new HashMap<String,String>();
            map.put("weibo_access_token",sinaBean.getAccess_token());
            // The expiry is sent as its decimal string, e.g. 7200 becomes "7200".
            map.put("weibo_expired_in",String.valueOf(sinaBean.getExpires_in()));
            Api.createRX(LoginService.class).getSinaLogin(map).subscribe(new BaseSubscriber<Result<LoginMessage>>() {
                @Override
                public void onNext(Result<LoginMessage> loginMessageResult) {
                    SharedPMananger.getInstance().addUserMessage(loginMessageResult.getResultData());
                    // Reads the guid back from preferences, so it has to come after addUserMessage
                    // has stored the new user.
                    XGPushManager.registerPush(mContext, SharedPMananger.getInstance().getUserGuid());
                    BtToast.makeText("授权成功");
                    EventBus.getDefault().post(new UsuallyEvent("login_success"));
                    loginFragment.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    // Connectivity is checked first, so without a network the user sees the
                    // network message whatever the error type.
                    if (!NetWorkCheckUtil.getInstance().checkNet()){
                        BtToast.makeText("网络不可用");
                    }else if (e instanceof HttpException) {
                        try {
                            // The error body is read into a string once and then parsed twice
                            // below through stringToArray.
                            String string = ((HttpException) e).response().errorBody().string();
                            JSONObject jsonObject = new JSONObject(string);
                            String errors = jsonObject.getString("errors");
                            // The error body must be JSON with an "errors" array. A first entry
                            // whose field is "reg" routes to sign-up with the same token. A
                            // missing key or an empty array throws, which is caught below, logged
                            // and shown as a failed login.
                            if (stringToArray(errors, ErrorMessage[].class).get(0).getField().equals("reg")) {
                                PlatAfterSignUpFragment platAfterSignUpFragment = new PlatAfterSignUpFragment().newInstance("sina");
                                // The sign-up fragment is shown and the login fragment removed, so
                                // only the sign-up screen stays open.
                                platAfterSignUpFragment.setSinaAccessToken(mAccessToken);
                                ((MainActivity)mContext).startFragment(platAfterSignUpFragment, PlatAfterSignUpFragment.class.getName());
                                ((MainActivity)mContext).removeSubFragment(loginFragment);
                            }else {
                                String message = stringToArray(errors, ErrorMessage[].class).get(0).getMessage();
                                BtToast.makeText(message);
                            }
                        } catch (IOException e1) {
                            // Reading the body, parsing the JSON and indexing the error list can
                            // each fail; every such failure is logged and shown as a failed login.
                            e1.printStackTrace();
                            BtToast.makeText("登录失败");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            BtToast.makeText("登录失败");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            BtToast.makeText("登录失败");
                        }
                    }else {
                        // Failures that are not HTTP errors are logged and reported as a failed
                        // login.
                        e.printStackTrace();
                        BtToast.makeText("登录失败");
                    }

                }

            });
        }else{
            // No login fragment: the token is already saved, and whoever listens for the bind
            // event takes over.
            EventBus.getDefault().post(new BindSinaEvent("bind_sina"));
        }


    }

    @Override
    public void onWeiboException(WeiboException e) {
        // An authorization error is logged and reported to the user as a refused authorization.
        e.printStackTrace();
        BtToast.makeText("授权被拒绝");
    }

    @Override
    public void onCancel() {
        BtToast.makeText("授权取消");
    }
}
