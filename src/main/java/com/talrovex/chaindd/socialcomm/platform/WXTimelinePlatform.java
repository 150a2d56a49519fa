package com.talrovex.chaindd.socialcomm.platform;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * WeChat sharing to the timeline (moments) instead of a chat.
 */
public class WXTimelinePlatform extends WeChatPlatform {

    public WXTimelinePlatform(Context context, String appId) {
        super(context, appId);
    }

    @Override
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
