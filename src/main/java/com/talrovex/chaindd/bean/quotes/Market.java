/*
 * Holds one market quote as plain fields with getters and setters: names and codes, prices both
 * plain and with a _cny suffix, a degree, a current volume, an update time and a following flag.
 */
package com.talrovex.chaindd.bean.quotes;

public class Market {

    /**
     * Accessor names repeat each field name, with its underscores, after get, set or is.
     */
    private String market_name;
    private String market;
    private String exch_code;
    /**
     * Unset numeric fields read as zero and unset strings as null.
     */
    private double degree;
    /**
     * Prices are kept as strings, so this class neither parses nor formats them, and each getter
     * returns the text as it was set.
     */
    private String open_price;
    private String last_price;
    private String high_price;
    private String low_price;

    /**
     * The _cny fields are separate strings and are not derived from the plain prices, so each one
     * must be set on its own.
     */
    private String open_price_cny;
    private String last_price_cny;
    private String high_price_cny;
    private String low_price_cny;

    /**
     * Volume is a double, unlike the string prices.
     */
    private double current_vol;
    /**
     * Stored as an int, so this field holds whatever 32-bit number is set, with no conversion
     * here.
     */
    private int time_updated;
    private String exch_name;

    public String getMarket_name() {
        return market_name;
    }

    public void setMarket_name(String market_name) {
        this.market_name = market_name;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getExch_code() {
        return exch_code;
    }

    public void setExch_code(String exch_code) {
        this.exch_code = exch_code;
    }

    public double getDegree() {
        return degree;
    }

    public void setDegree(double degree) {
        this.degree = degree;
    }

    public String getOpen_price() {
        return open_price;
    }

    public void setOpen_price(String open_price) {
        this.open_price = open_price;
    }

    public String getLast_price() {
        return last_price;
    }

    public void setLast_price(String last_price) {
        this.last_price = last_price;
    }

    public String getHigh_price() {
        return high_price;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getLow_price() {
        return low_price;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public String getOpen_price_cny() {
        return open_price_cny;
    }

    public void setOpen_price_cny(String open_price_cny) {
        this.open_price_cny = open_price_cny;
    }

    public String getLast_price_cny() {
        return last_price_cny;
    }

    public void setLast_price_cny(String last_price_cny) {
        this.last_price_cny = last_price_cny;
    }

    public String getHigh_price_cny() {
        return high_price_cny;
    }

    public void setHigh_price_cny(String high_price_cny) {
        this.high_price_cny = high_price_cny;
    }

    public String getLow_price_cny() {
        return low_price_cny;
    }

    public void setLow_price_cny(String low_price_cny) {
        this.low_price_cny = low_price_cny;
    }

    public double getCurrent_vol() {
        return current_vol;
    }

    public void setCurrent_vol(double current_vol) {
        this.current_vol = current_vol;
    }

    public int getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }

    public String getExch_name() {
        return exch_name;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    /**
     * The getter puts the is prefix in front of the whole field name.
     */
    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    /**
     * Declared after its accessors, which Java allows; it reads false until set.
     */
    private boolean is_current_user_following;

}
