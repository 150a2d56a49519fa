// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.api.WeiboMultiMessage, which no registry
// here serves.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
