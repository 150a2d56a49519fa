/*
 * Holds one recommended trading pair: exchange and pair identifiers, prices in several currencies,
 * three *_degree values for 1h, 5m and 24h, volume and ratio figures, ranking, a follow flag and
 * an update time. Nearly every value is a string exactly as sent; only the follow flag and update
 * time are primitives.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendDigiccy {

    /**
     * Unannotated fields are bound by Gson from their names as written, so the snake_case spelling
     * must match the source keys.
     */
    private String exch_key;
    private String exch_name;
    private String exch_logo;
    private String pair_key;
    private String pair_name;
    private String coin_show;
    private String usdprice;
    private String chart_key;
    @SerializedName("1h_degree")
    private String _$1h_degree;
    @SerializedName("5m_degree")
    private String _$5m_degree;
    @SerializedName("24h_degree")
    private String _$24h_degree;
    /**
     * Price, CNY price and the USD price declared above are separate strings; nothing converts
     * between them, so each must come from the source.
     */
    private String price;
    private String cnyprice;
    private String high_price;
    private String low_price;
    private String current_vol;
    private String current_turnover;
    private String supply_value;
    private String quantity_ratio;
    private String commission_ratio;
    private String turnover_rate;
    /**
     * Ranking is a string, so sorting by it compares text: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String ranking;
    /**
     * A primitive, so an absent key reads as not following.
     */
    private boolean is_current_user_following;
    /**
     * Unlike the string time fields elsewhere in these beans, this one is an int: a missing value
     * leaves 0, and a non-numeric string makes Gson throw during parsing.
     */
    private int time_updated;

    public String getExch_key() {
        return exch_key;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public String getExch_name() {
        return exch_name;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public String getExch_logo() {
        return exch_logo;
    }

    public void setExch_logo(String exch_logo) {
        this.exch_logo = exch_logo;
    }

    public String getPair_key() {
        return pair_key;
    }

    public void setPair_key(String pair_key) {
        this.pair_key = pair_key;
    }

    public String getPair_name() {
        return pair_name;
    }

    public void setPair_name(String pair_name) {
        this.pair_name = pair_name;
    }

    public String getCoin_show() {
        return coin_show;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public String getChart_key() {
        return chart_key;
    }

    public void setChart_key(String chart_key) {
        this.chart_key = chart_key;
    }

    /**
     * Getter and setter names keep the field's _$ prefix; they are not tied to the JSON key, which
     * comes only from the annotation.
     */
    public String get_$1h_degree() {
        return _$1h_degree;
    }

    public void set_$1h_degree(String _$1h_degree) {
        this._$1h_degree = _$1h_degree;
    }

    public String get_$5m_degree() {
        return _$5m_degree;
    }

    public void set_$5m_degree(String _$5m_degree) {
        this._$5m_degree = _$5m_degree;
    }

    public String get_$24h_degree() {
        return _$24h_degree;
    }

    public void set_$24h_degree(String _$24h_degree) {
        this._$24h_degree = _$24h_degree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCnyprice() {
        return cnyprice;
    }

    public void setCnyprice(String cnyprice) {
        this.cnyprice = cnyprice;
    }

    public String getUsdprice() {
        return usdprice;
    }

    public void setUsdprice(String usdprice) {
        this.usdprice = usdprice;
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

    public String getCurrent_vol() {
        return current_vol;
    }

    public void setCurrent_vol(String current_vol) {
        this.current_vol = current_vol;
    }

    public String getCurrent_turnover() {
        return current_turnover;
    }

    public void setCurrent_turnover(String current_turnover) {
        this.current_turnover = current_turnover;
    }

    public String getSupply_value() {
        return supply_value;
    }

    public void setSupply_value(String supply_value) {
        this.supply_value = supply_value;
    }

    public String getQuantity_ratio() {
        return quantity_ratio;
    }

    public void setQuantity_ratio(String quantity_ratio) {
        this.quantity_ratio = quantity_ratio;
    }

    public String getCommission_ratio() {
        return commission_ratio;
    }

    public void setCommission_ratio(String commission_ratio) {
        this.commission_ratio = commission_ratio;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(String  turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public int getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(int time_updated) {
        this.time_updated = time_updated;
    }
}
