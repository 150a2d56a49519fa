/*
 * Holds a source label and a list of OTC rows, each giving an OTC price, a spot price, a premium
 * rate and a coin name, all as strings.
 */
package com.talrovex.chaindd.bean;

import java.util.List;

/**
 * 溢价
 */
public class Premium {

    private String source;
    /**
     * The field name is uppercase, so under Gson's default naming the key must be exactly "OTC";
     * the list is null when the key is absent.
     */
    private List<OTCBean> OTC;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<OTCBean> getOTC() {
        return OTC;
    }

    public void setOTC(List<OTCBean> OTC) {
        this.OTC = OTC;
    }

    public static class OTCBean {

        private String otc_price;
        private String spot_price;
        /**
         * The premium rate arrives ready-made as a string; nothing here computes it from the two
         * prices.
         */
        private String premium_rate;
        private String coin;

        public String getOtc_price() {
            return otc_price;
        }

        public void setOtc_price(String otc_price) {
            this.otc_price = otc_price;
        }

        public String getSpot_price() {
            return spot_price;
        }

        public void setSpot_price(String spot_price) {
            this.spot_price = spot_price;
        }

        public String getPremium_rate() {
            return premium_rate;
        }

        public void setPremium_rate(String premium_rate) {
            this.premium_rate = premium_rate;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
