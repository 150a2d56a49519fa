package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Audio entry of the home feed. It is Serializable because the home list that holds it is
 * written to local storage.
 */
public class HomePageAudio implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    private String guid;
    @Expose
    private String title;
    /**
     * Cover image URL.
     */
    @Expose
    private String img;
    /**
     * Local state only: set once the user has opened this audio from the feed.
     */
    private boolean read;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
