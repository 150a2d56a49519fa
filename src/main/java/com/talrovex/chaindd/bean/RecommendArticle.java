package com.talrovex.chaindd.bean;

/**
 * One "guess you like" article. parameter is the opaque recommendation token that is sent back
 * with the click report.
 */
public class RecommendArticle {
    private String guid;
    private String title;
    private String parameter;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getParameter() {
        return parameter;
    }
}
