package com.talrovex.chaindd.bean;

import java.util.List;

/**
 * One "guess you like" recommendation from the recommendation service, which returns a bare list
 * of these.
 */
public class GuessYouLikeListBean {

    /**
     * Article id, used as the post guid when the row is opened.
     */
    private String id;
    private String title;
    /**
     * Comma-separated author names; the first is shown.
     */
    private String author;
    /**
     * Publish time in Unix seconds.
     */
    private long date;
    /**
     * Picture URLs; the first is shown.
     */
    private List<String> pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public long getDate() {
        return date;
    }

    public List<String> getPic() {
        return pic;
    }
}
