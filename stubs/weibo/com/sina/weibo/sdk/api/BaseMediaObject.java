// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.api.BaseMediaObject, the common type of
// WeiboMultiMessage.mediaObject (a web page or an image), which no registry here serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
