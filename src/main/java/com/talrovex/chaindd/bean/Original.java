/*
 * Read-only image record: url, description, alt text, size string, and pixel width and height.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Original implements Serializable{
    @Expose
    String url;
    @Expose
    String description;
    @Expose
    String alt;
    @Expose
    String size;
    /**
     * Width and height are ints and stay 0 when the keys are missing, so check them before
     * dividing one by the other.
     */
    @Expose
    int width;
    @Expose
    int height;

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getAlt() {
        return alt;
    }

    public String getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
