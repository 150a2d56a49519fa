package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

/**
 * Auction (竞拍) as parsed by Gson. It is Serializable because the discovery list that holds it
 * is written to local storage.
 */
public class Auction implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    private int guid;
    @Expose
    private String title;
    /**
     * One of "pre-publish", "published" or "closed".
     */
    @Expose
    private String status;
    @Expose
    private String summary;
    @Expose
    private String award;
    @Expose
    private String share_link;
    @Expose
    private String link_title;
    @Expose
    private String link_url;
    /**
     * Unix seconds.
     */
    @Expose
    private long time_started;
    @Expose
    private long time_ended;
    @Expose
    private int number_of_posts;
    @Expose
    private int number_of_talks;
    /**
     * The image fields stay raw Objects; the URL is pulled out by GsonUtil when a getter asks.
     * hero_image is sized by the "hero_image_size" query, auction_background_image by
     * "auction_background_image_size".
     */
    @Expose
    private Object hero_image;
    @Expose
    private Object auction_background_image;

    public int getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getAward() {
        return award;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getLink_title() {
        return link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public long getTime_started() {
        return time_started;
    }

    public long getTime_ended() {
        return time_ended;
    }

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public int getNumber_of_talks() {
        return number_of_talks;
    }

    /**
     * Null when no hero image was sent.
     */
    public String getHeroImageUrl() {
        return hero_image == null ? null : GsonUtil.getImageUrl(hero_image);
    }

    /**
     * Null when no background image was sent.
     */
    public String getAuctionSpecialBackgroundImageUrl() {
        return auction_background_image == null ? null : GsonUtil.getImageUrl(auction_background_image);
    }
}
