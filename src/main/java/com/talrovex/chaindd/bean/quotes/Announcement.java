package com.talrovex.chaindd.bean.quotes;

/**
 * Exchange announcement (bulletin), from both the list and the detail endpoint. time_published is
 * in seconds; main is HTML and only filled by the detail call.
 */
public class Announcement {
    private String id;
    private String title;
    /**
     * Name and logo URL of the exchange that published it.
     */
    private String name;
    private String logo;
    private long time_published;
    private String original_link;
    private String main;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public long getTime_published() {
        return time_published;
    }

    public String getOriginal_link() {
        return original_link;
    }

    public String getMain() {
        return main;
    }
}
