// Stand-in for the Qipeng one-key login SDK's com.qipeng.yp.onelogin.QPOneLogin, which no registry
// here serves. One-key login needs the carrier's network, which is not here: every token request
// fails with a JSON error carrying an errorCode, and no auth page is shown.
package com.qipeng.yp.onelogin;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.qipeng.yp.onelogin.callback.QPResultCallback;

public class QPOneLogin {
    /** The error every request answers with. */
    static final String NOT_AVAILABLE = "{\"errorCode\":-1,\"msg\":\"one-key login is not available here\"}";

    private static final QPOneLogin INSTANCE = new QPOneLogin();

    public static QPOneLogin getInstance() {
        return INSTANCE;
    }

    public void preGetToken(QPResultCallback callback) {
        callback.onFail(NOT_AVAILABLE);
    }

    public void requestToken(OneLoginThemeConfig themeConfig, QPResultCallback callback) {
        callback.onFail(NOT_AVAILABLE);
    }

    public void dismissAuthActivity() {
    }

    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }
}
