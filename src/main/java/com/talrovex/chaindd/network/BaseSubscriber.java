package com.talrovex.chaindd.network;

import android.util.Log;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * The subscriber of the app's calls. The backend answers 404 to a list page that has nothing (past the
 * end, or an empty list), which goes to onLoadAll; other failures are logged, and a subclass shows them.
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
        }
    }

    /**
     * The list has no more items.
     */
    public void onLoadAll() {
    }
}
