package com.talrovex.chaindd.bean;

/**
 * Entry of the home page "word_list" section. The presenter also builds one by hand as the section
 * header, holding only the section title in author_name.
 */
public class RecommendWordList {
    private String author_name;

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }
}
