package com.talrovex.chaindd.bean;

/**
 * Answer of WeChat's sns/oauth2/access_token call. The field names are WeChat's JSON keys;
 * expires_in is the token lifetime in seconds (7200 as WeChat sends it).
 */
public class WechatBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
