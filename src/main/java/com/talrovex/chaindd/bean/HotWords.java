/*
 * Holds one hot word entry: id, the word text, creation time and status, with plain getters and
 * setters and no checks.
 */
package com.talrovex.chaindd.bean;

public class HotWords {

    private String guid;
    private String hot_word;
    /**
     * Creation time is typed Object, unlike the string fields, so its runtime type depends on the
     * source; check before casting.
     */
    private Object time_created;
    private String status;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getHot_word() {
        return hot_word;
    }

    public void setHot_word(String hot_word) {
        this.hot_word = hot_word;
    }

    public Object getTime_created() {
        return time_created;
    }

    public void setTime_created(Object time_created) {
        this.time_created = time_created;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
