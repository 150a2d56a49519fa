/*
 * Holds one ad entry whose fields carry Gson's @Expose mark: a guid, a link, a title with a
 * have_title flag, an item_type string and an image value. The image is kept as an untyped Object
 * and is turned into a URL string by GsonUtil only when asked for.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

public class Ad implements Serializable {
    @Expose
    private String guid;
    @Expose
    private String link;
    @Expose
    private Object ad_image;
    @Expose
    private boolean have_title;
    @Expose
    private String title;
    @Expose
    private String item_type;

    /**
     * Returns null for a missing image without calling GsonUtil; any other value, whatever JSON
     * shape Gson produced for it, is resolved there.
     */
    public String getAdImageUrl() {
        if (ad_image == null) {
            return null;
        } else {
            return GsonUtil.getImageUrl(ad_image);
        }
    }

    public void setAd_image(Object ad_image) {
        this.ad_image = ad_image;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean HaveTitle() {
        return have_title;
    }

    public void setHave_title(boolean have_title) {
        this.have_title = have_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }
}
