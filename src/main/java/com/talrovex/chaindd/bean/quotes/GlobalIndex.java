/*
 * Holds one index quote whose setters store text unchanged. Most getters return the stored string,
 * but the three price-like getters parse it as a double and return it formatted by
 * NumberUtil.getPrice, so what they return can differ from what was set. A null or empty stored
 * value is formatted as 0.0. Text that is not a number makes Double.parseDouble throw
 * NumberFormatException.
 */
package com.talrovex.chaindd.bean.quotes;

import android.text.TextUtils;

import com.talrovex.chaindd.util.NumberUtil;

import java.io.Serializable;

public class GlobalIndex implements Serializable {

    private String indexkey;
    private String world_name;
    private String degree;
    private String coin_show;
    private String cnyprice;
    private String usdprice;
    private String cny_change;

    public String getCoin_show() {
        return coin_show;
    }

    public void setCoin_show(String coin_show) {
        this.coin_show = coin_show;
    }

    public String getWorld_name() {
        return world_name;
    }

    public void setWorld_name(String world_name) {
        this.world_name = world_name;
    }

    public String getIndexkey() {
        return indexkey;
    }

    public void setIndexkey(String indexkey) {
        this.indexkey = indexkey;
    }

    /**
     * For example, a stored "6.5" is parsed to 6.5 and handed to NumberUtil.getPrice, while a
     * stored "" or null goes to getPrice(0.0).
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

    public String getUsdprice() {
        if (TextUtils.isEmpty(usdprice)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(usdprice));
    }

    public void setUsdprice(String usdprice) {
        this.usdprice = usdprice;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    /**
     * Follows the same parse-and-format path as the price getters, so the change value is shaped
     * by getPrice rather than by a separate formatter.
     */
    public String getCny_change() {
        if (TextUtils.isEmpty(cny_change)) {
            return NumberUtil.getPrice(0.0);
        }
        return NumberUtil.getPrice(Double.parseDouble(cny_change));
    }

    public void setCny_change(String cny_change) {
        this.cny_change = cny_change;
    }
}
