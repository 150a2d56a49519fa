/*
 * Pairs a hot word with a post guid, both plain strings that are set and read through simple
 * accessors.
 */
package com.talrovex.chaindd.bean;

/**
 * An item of hot search word
 */

public class SearchArticle {
    private String post_guid;
    private String hot_word;

    public String getPost_guid() {
        return post_guid;
    }

    public void setPost_guid(String post_guid) {
        this.post_guid = post_guid;
    }

    public String getHot_word() {
        return hot_word;
    }

    public void setHot_word(String hot_word) {
        this.hot_word = hot_word;
    }
}
