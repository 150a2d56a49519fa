package com.talrovex.chaindd.bean;

/**
 * Entry of the home page "homepage_dedehao_post_group" section. The presenter also builds one by
 * hand as the section header, holding only the section title in item_title.
 */
public class RecommendDdhPost {
    private String item_title;

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }
}
