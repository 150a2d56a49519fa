/*
 * Holds one trading pair quote, and Gson maps three of its fields through @SerializedName keys.
 * Setters store strings unchanged. The cnyprice, usdprice, high_price and low_price getters parse
 * the stored string and format it with NumberUtil.getPrice, and getCurrent_vol formats with
 * NumberUtil.getTurnOver24H. Null or empty values are formatted as 0.0, and text that is not a
 * number makes Double.parseDouble throw NumberFormatException. The remaining getters return the
 * raw stored value.
 */
package com.talrovex.chaindd.bean.quotes;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.NumberUtil;

import java.io.Serializable;

public class TransactionPair implements Serializable {

    private String exch_name;
    private String exch_key;
    private String pair_key;
    private String pair_name;
    private String coin_show;
    /**
     * Gson reads this from the JSON key 1h_degree; a Java field name cannot start with a digit, so
     * the annotation carries the key.
     */
    @SerializedName("1h_degree")
    private String degree_1h;
    /**
     * Filled from the JSON key 5m_degree and exposed through getDegree_5h and setDegree_5h.
     */
    @SerializedName("5m_degree")
    private String degree_5h;
    /**
     * Filled from the JSON key 24h_degree; like the other degree fields, its getter returns the
     * raw text without formatting.
     */
    @SerializedName("24h_degree")
    private String degree_24h;
    /**
     * Unlike cnyprice and usdprice, this string is returned by getPrice exactly as stored, with no
     * parsing or formatting.
     */
    private String price;
    private String cnyprice;
    private String usdprice;
    private String high_price;
    private String low_price;
    private String current_vol;
    private String current_turnover;
    private String supply_value;
    private String quantity_ratio;
    private String commission_ratio;
    private String turnover_rate;
    /**
     * Because this boolean is named with an is_ prefix, its accessors are
     * isIs_current_user_following and setIs_current_user_following.
     */
    private boolean is_current_user_following;
    /**
     * Stored as an int, unlike the String fields around it, and returned unchanged by
     * getTime_updated.
     */
    private int time_updated;
    private String exch_logo;
    private String title;
    private String sub_title;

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

    public String getDegree_1h() {
        return degree_1h;
    }

    public void setDegree_1h(String degree_1h) {
        this.degree_1h = degree_1h;
    }

    public String getDegree_5h() {
        return degree_5h;
    }

    public void setDegree_5h(String degree_5h) {
        this.degree_5h = degree_5h;
    }

    public String getDegree_24h() {
        return degree_24h;
    }

    public void setDegree_24h(String degree_24h) {
        this.degree_24h = degree_24h;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * For example, a stored "6.52" becomes NumberUtil.getPrice(6.52), and a stored null or ""
     * becomes getPrice(0.0).
     */
    public String getCnyprice() {
        if (TextUtils.isEmpty(cnyprice)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(cnyprice));
    }

    public void setCnyprice(String cnyprice) {
        this.cnyprice = cnyprice;
    }

    /**
     * Uses the same rule as getCnyprice: empty input is formatted as 0.0, and other text is parsed
     * and then formatted with getPrice.
     */
    public String getUsdprice() {

        if (TextUtils.isEmpty(usdprice)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(usdprice));
    }

    public void setUsdprice(String usdprice) {
        this.usdprice = usdprice;
    }

    /**
     * The high and low prices share the price formatter, so they come out in the same form as
     * cnyprice and usdprice.
     */
    public String getHigh_price() {
        if (TextUtils.isEmpty(high_price)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(high_price));
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public String getLow_price() {
        if (TextUtils.isEmpty(low_price)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(low_price));
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    /**
     * Volume is formatted with NumberUtil.getTurnOver24H rather than getPrice, and an empty value
     * goes through that same method as 0.0.
     */
    public String getCurrent_vol() {
        if (TextUtils.isEmpty(current_vol)) {
            return NumberUtil.getTurnOver24H(0.0);
        }
        return NumberUtil.getTurnOver24H(Double.parseDouble(current_vol));
    }

    public void setCurrent_vol(String current_vol) {
        this.current_vol = current_vol;
    }

    /**
     * Returned raw, unlike current_vol, so callers must format turnover themselves.
     */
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

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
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

    public String getExch_logo() {
        return exch_logo;
    }

    public void setExch_logo(String exch_logo) {
        this.exch_logo = exch_logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }


}
