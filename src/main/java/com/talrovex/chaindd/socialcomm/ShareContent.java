package com.talrovex.chaindd.socialcomm;

import android.graphics.Bitmap;

/**
 * What to share. Type 0 is a web page (title, content, url and a thumbnail), type 1 an image
 * (thumb_image itself). addition carries the calling Context or Activity.
 */
public class ShareContent {

    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private Bitmap thumb_image;
    private int type;
    private Object addition;

    public ShareContent() {
    }

    public ShareContent(String title, String content, String imageUrl, String url) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(Bitmap thumb_image) {
        this.thumb_image = thumb_image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getAddition() {
        return addition;
    }

    public void setAddition(Object addition) {
        this.addition = addition;
    }
}
