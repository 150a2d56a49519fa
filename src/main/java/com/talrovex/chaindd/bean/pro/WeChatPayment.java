/*
 * Carries the seven WeChat pay parameters as plain strings, with a getter and setter for each and
 * no checks or conversion; toString prints every value, sign included.
 */
package com.talrovex.chaindd.bean.pro;

import com.google.gson.annotations.Expose;

/**
 * WeChat pay request parameters, copied one by one into the SDK's PayReq. mch_id is the
 * partnerId and package_value the packageValue.
 */
public class WeChatPayment {
    @Expose
    private String appid;
    @Expose
    private String mch_id;
    @Expose
    private String prepay_id;
    @Expose
    private String package_value;
    @Expose
    private String nonce_str;
    /**
     * Kept as a string, the type that PayReq.timeStamp takes, so it can be copied over without
     * conversion.
     */
    @Expose
    private String timestamp;
    @Expose
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Each value is joined in by string concatenation inside quotes, so a null field prints as
        // appid='null' and looks the same as the literal text null.
        return "WeChatPayment{" +
                "appid='" + appid + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", package_value='" + package_value + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
