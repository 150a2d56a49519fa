// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent, which no registry here serves.
// The QQ app is not here, so sharing reports an error to the listener and sends nothing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not available here"));
        }
    }
}
