// Stand-in for the Sina Weibo SDK 4.x's com.sina.weibo.sdk.api.ImageObject, which no registry here serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public String imagePath;
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
