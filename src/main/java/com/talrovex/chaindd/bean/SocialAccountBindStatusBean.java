/*
 * Holds one account's binding state across several social platforms, parsed from JSON by
 * objectFromData through Gson's reflection on these snake_case fields. Each platform has a boolean
 * flag plus account and link values, except mp_weixin, which has only the flag. Where the value
 * type varies the field is Object, so readers must check its runtime type.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.Gson;

/**
 * 社交账号绑定状态bean
 */
public class SocialAccountBindStatusBean {

    /**
     * The booleans are primitive, so a missing key reads as false, the same as an explicit false.
     */
    private boolean sina_weibo;
    private String sina_weibo_account;
    private String sina_weibo_link;
    private boolean tencent_qq;
    /**
     * Object fields receive whatever Gson builds for the JSON value: a String, a Double for
     * numbers, a map, a list or null.
     */
    private Object tencent_qq_account;
    private Object tencent_qq_link;
    private boolean tencent_weibo;
    private Object tencent_weibo_account;
    private Object tencent_weibo_link;
    private boolean wechat;
    /**
     * Unlike the tencent fields this one is typed String, so a JSON object or array under this key
     * makes parsing fail.
     */
    private String wechat_account;
    private Object wechat_link;
    private boolean mp_weixin;

    /**
     * Creates a new Gson on each call and maps the string onto this class. Unknown keys are
     * ignored, and malformed JSON makes fromJson throw JsonSyntaxException.
     */
    public static SocialAccountBindStatusBean objectFromData(String str) {

        return new Gson().fromJson(str, SocialAccountBindStatusBean.class);
    }

    public boolean isSina_weibo() {
        return sina_weibo;
    }

    public void setSina_weibo(boolean sina_weibo) {
        this.sina_weibo = sina_weibo;
    }

    public String getSina_weibo_account() {
        return sina_weibo_account;
    }

    public void setSina_weibo_account(String sina_weibo_account) {
        this.sina_weibo_account = sina_weibo_account;
    }

    public String getSina_weibo_link() {
        return sina_weibo_link;
    }

    public void setSina_weibo_link(String sina_weibo_link) {
        this.sina_weibo_link = sina_weibo_link;
    }

    public boolean isTencent_qq() {
        return tencent_qq;
    }

    public void setTencent_qq(boolean tencent_qq) {
        this.tencent_qq = tencent_qq;
    }

    public Object getTencent_qq_account() {
        return tencent_qq_account;
    }

    public void setTencent_qq_account(Object tencent_qq_account) {
        this.tencent_qq_account = tencent_qq_account;
    }

    public Object getTencent_qq_link() {
        return tencent_qq_link;
    }

    public void setTencent_qq_link(Object tencent_qq_link) {
        this.tencent_qq_link = tencent_qq_link;
    }

    public boolean isTencent_weibo() {
        return tencent_weibo;
    }

    public void setTencent_weibo(boolean tencent_weibo) {
        this.tencent_weibo = tencent_weibo;
    }

    public Object getTencent_weibo_account() {
        return tencent_weibo_account;
    }

    public void setTencent_weibo_account(Object tencent_weibo_account) {
        this.tencent_weibo_account = tencent_weibo_account;
    }

    public Object getTencent_weibo_link() {
        return tencent_weibo_link;
    }

    public void setTencent_weibo_link(Object tencent_weibo_link) {
        this.tencent_weibo_link = tencent_weibo_link;
    }

    public boolean isWechat() {
        return wechat;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public String getWechat_account() {
        return wechat_account;
    }

    public void setWechat_account(String wechat_account) {
        this.wechat_account = wechat_account;
    }

    public Object getWechat_link() {
        return wechat_link;
    }

    public void setWechat_link(Object wechat_link) {
        this.wechat_link = wechat_link;
    }

    public boolean isMp_weixin() {
        return mp_weixin;
    }

    public void setMp_weixin(boolean mp_weixin) {
        this.mp_weixin = mp_weixin;
    }
}
