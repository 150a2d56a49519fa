package com.talrovex.chaindd.network;

import android.util.Log;

import com.talrovex.chaindd.bean.ErrorMessage;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.widget.BtToast;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * The subscriber of the app's calls. The backend answers 404 to a list page that has nothing (past the
 * end, or an empty list), which goes to onLoadAll; other failures are shown as the app's own error branches
 * show them (LoginPresenter): 网络不可用 when offline, else the first errors[].message of the answer.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "BaseSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 404) {
            onLoadAll();
        } else {
            Log.w(TAG, "request failed", e);
            String message = "网络不可用";
            if (NetWorkCheckUtil.getInstance().checkNet() && e instanceof HttpException) {
                try {
                    String body = ((HttpException) e).response().errorBody().string();
                    message = GsonUtil.stringToArray(new JSONObject(body).getString("errors"), ErrorMessage[].class)
                            .get(0).getMessage();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    message = e.getMessage();
                }
            }
            BtToast.makeText(message);
        }
    }

    /**
     * The list has no more items.
     */
    public void onLoadAll() {
    }
}
