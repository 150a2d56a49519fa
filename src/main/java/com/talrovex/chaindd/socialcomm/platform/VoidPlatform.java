package com.talrovex.chaindd.socialcomm.platform;

import android.content.Intent;

import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A platform that can do nothing: every share is answered UNSUPPORT. It is what SocialComm gives
 * for a platform that is not registered, and the base of the real platforms, which keep their
 * pending callbacks here under a transaction id until the SDK answers.
 */
public class VoidPlatform implements Platform {

    // Shared by all platforms, so transaction ids never repeat between them.
    private static final AtomicInteger transactionKey = new AtomicInteger();

    private final Map<String, ShareCallback> shareCallbacks = new HashMap<>();

    @Override
    public void initialize() {
    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {
        if (callback != null) {
            callback.callback(ErrCode.UNSUPPORT, "platform not available");
        }
    }

    @Override
    public boolean isPlatformAvailable() {
        return false;
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return false;
    }

    @Override
    public Object getPlatformDefinedInstance() {
        return null;
    }

    @Override
    public boolean handleCallback(Intent intent) {
        return false;
    }

    @Override
    public boolean validateCallback(Intent intent) {
        return false;
    }

    /**
     * The next transaction number; each call returns a new one.
     */
    protected int transactionKeyReturnAndIncrease() {
        return transactionKey.getAndIncrement();
    }

    protected void cacheShareCallback(String transaction, ShareCallback callback) {
        synchronized (shareCallbacks) {
            shareCallbacks.put(transaction, callback);
        }
    }

    protected boolean checkShareCallback(String transaction) {
        synchronized (shareCallbacks) {
            return shareCallbacks.containsKey(transaction);
        }
    }

    /**
     * Takes the callback waiting under the transaction out of the cache; null if none.
     */
    protected ShareCallback removeShareCallbackCache(String transaction) {
        synchronized (shareCallbacks) {
            return shareCallbacks.remove(transaction);
        }
    }
}
