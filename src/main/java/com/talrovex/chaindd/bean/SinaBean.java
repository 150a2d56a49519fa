package com.talrovex.chaindd.bean;

/**
 * Sina Weibo authorization result that SharedPMananger stores. expires_in is the token lifetime in
 * seconds.
 */
public class SinaBean {
    private String access_token;
    private String uid;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
