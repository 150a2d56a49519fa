// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.share.WbShareHandler, which no registry
// here serves. There is no Weibo here, so registering and sharing do nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }
}
