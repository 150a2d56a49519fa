/*
 * Plain holder for one ranked exchange: display name, key and current turnover, all kept as
 * strings and passed through unchanged.
 */
package com.talrovex.chaindd.bean;

/**
 * 今日最热，昨日最热的数据结构
 */
public class ExchangeRanking {

    private String exch_name;
    private String exch_key;
    /**
     * Turnover is a string, so numeric sorting or formatting must parse it first.
     */
    private String current_turnover;

    public String getExch_name() {
        return exch_name;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public String getExch_key() {
        return exch_key;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public String getCurrent_turnover() {
        return current_turnover;
    }

    public void setCurrent_turnover(String current_turnover) {
        this.current_turnover = current_turnover;
    }
}
