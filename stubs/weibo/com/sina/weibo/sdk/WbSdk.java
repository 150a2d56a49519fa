// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.WbSdk, which no registry here serves.
package com.sina.weibo.sdk;

import android.content.Context;

public class WbSdk {

    /** The Weibo client is never installed here. */
    public static boolean isWbInstall(Context context) {
        return false;
    }
}
