package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

/**
 * Event (活动) entry as parsed by Gson. Opening it shows link in a web view. It is Serializable
 * because the home and discovery lists that hold it are written to local storage.
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    private String title;
    @Expose
    private String link;
    /**
     * Shown as the participant count.
     */
    @Expose
    private int number_of_comments;
    /**
     * Raw image value, sized by the "event_image_size" query. Read it through getEventBannerUrl.
     */
    @Expose
    private Object event_image;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    /**
     * Null when no image was sent.
     */
    public String getEventBannerUrl() {
        return event_image == null ? null : GsonUtil.getImageUrl(event_image);
    }
}
