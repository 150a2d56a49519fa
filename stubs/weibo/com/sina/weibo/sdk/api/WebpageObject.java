// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.api.WebpageObject, which no registry here serves.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
}
