package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;

/**
 * Order created by v1/payment/generate_order. payment holds the signed WeChat pay parameters
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign) and stays untyped, so Gson
 * gives it as a map.
 */
public class PayOrderInfo {
    @Expose
    private String order_id;
    @Expose
    private Object payment;

    public String getOrder_id() {
        return order_id;
    }

    public Object getPayment() {
        return payment;
    }
}
