package com.talrovex.chaindd.bean;

/**
 * Header of the DD think tank (DD智库) page: a title and its description text.
 */
public class DdThinkTank {

    private String title;
    private String main;

    public String getTitle() {
        return title;
    }

    public String getMain() {
        return main;
    }
}
