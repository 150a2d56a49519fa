package com.talrovex.chaindd.socialcomm;

import com.talrovex.chaindd.socialcomm.platform.Platform;

/**
 * Result of a share, login or pay request: the platform's outcome and a message (the login code
 * on a successful WeChat login).
 */
public interface ShareCallback {

    void callback(Platform.ErrCode code, String msg);
}
