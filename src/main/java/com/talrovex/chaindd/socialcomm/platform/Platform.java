package com.talrovex.chaindd.socialcomm.platform;

import android.content.Intent;

import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;

/**
 * A share or sign-in platform (WeChat, WeChat timeline, Weibo, Alipay).
 */
public interface Platform {

    /**
     * Outcome reported to a ShareCallback.
     */
    enum ErrCode {
        SUCCESS, CANCEL, FAILED, AUTH_ERROR, UNSUPPORT
    }

    void initialize();

    void share(ShareContent content, ShareCallback callback);

    boolean isPlatformAvailable();

    boolean isPlatformAppInstalled();

    /**
     * The SDK object behind the platform.
     */
    Object getPlatformDefinedInstance();

    /**
     * Hands an SDK result intent to the platform.
     */
    boolean handleCallback(Intent intent);

    /**
     * Whether the intent is a result for a request of this platform.
     */
    boolean validateCallback(Intent intent);
}
