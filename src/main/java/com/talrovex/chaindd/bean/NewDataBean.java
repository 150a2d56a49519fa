/*
 * Wraps a list of DataBean categories with an update time string and an audio flag.
 */
package com.talrovex.chaindd.bean;

import java.util.List;

public class NewDataBean {

    private String time_updated;
    /**
     * Primitive boolean, so a missing key reads as false; categories, by contrast, stays null when
     * absent and needs a null check.
     */
    private boolean audio_enable;
    private List<DataBean> categories;

    public List<DataBean> getCategories() {
        return categories;
    }

    public void setCategories(List<DataBean> categories) {
        this.categories = categories;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }

    public boolean isAudio_enable() {
        return audio_enable;
    }

    public void setAudio_enable(boolean audio_enable) {
        this.audio_enable = audio_enable;
    }
}
