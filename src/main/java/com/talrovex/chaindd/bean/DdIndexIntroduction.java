package com.talrovex.chaindd.bean;

/**
 * Introduction of the DD index: display name, HTML summary and an optional white paper URL.
 */
public class DdIndexIntroduction {

    private String coin_show;
    /**
     * HTML text.
     */
    private String summary;
    /**
     * URL of the white paper PDF; empty when there is none.
     */
    private String coin_paper;

    public String getCoin_show() {
        return coin_show;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoin_paper() {
        return coin_paper;
    }
}
