package com.talrovex.chaindd.bean;

/**
 * Ad returned by v1/ad/position for one ad slot (splash, pop-up, article top/bottom). ad_image is
 * the image URL already sized by the ad_image_size request parameter; it is null when the slot has
 * no ad.
 */
public class OpenAd {
    private String ad_image;
    private String ad_link;
    private String ad_title;

    public String getAd_image() {
        return ad_image;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_title() {
        return ad_title;
    }
}
