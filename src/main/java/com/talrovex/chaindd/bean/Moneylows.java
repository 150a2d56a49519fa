/*
 * Plain holder for one fund-flow row: exchange logo, name and key, CNY flow and turnover rate,
 * every value a string passed through unchanged.
 */
package com.talrovex.chaindd.bean;

/**
 * 资金异动的数据结构，1h，立即，24h资金异动的d都是此类型
 */
public class Moneylows {

    private String logo;
    private String exch_name;
    private String exch_key;
    /**
     * Flow and rate stay strings, so any sign, unit or percent in them is kept as sent; parse them
     * before comparing or summing.
     */
    private String cny_flow;
    private String turnover_rate;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public String getCny_flow() {
        return cny_flow;
    }

    public void setCny_flow(String cny_flow) {
        this.cny_flow = cny_flow;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }
}
