/*
 * Holds a snapshot of a user's account state: email and mobile binding flags, a new-post counter,
 * several last-view markers, a status value and a list of linked accounts. It only stores values;
 * no getter derives or checks anything, so consumers decide how to read each one.
 */
package com.talrovex.chaindd.bean;

import java.util.List;

public class RealTimeMessage {

    /**
     * The four flags are primitive booleans, so a key missing from the payload reads as false, the
     * same as an explicit false.
     */
    private boolean is_email_verified;
    private String email;
    private String login_mobile;
    private boolean is_login_mobile_binding;
    private boolean is_email_duplicate;
    /**
     * The counter is an int that defaults to 0 when absent; a non-integer JSON number makes Gson
     * fail the whole parse.
     */
    private int user_feed_post_new_count;
    /**
     * This last-view marker is a String while the two below are Object, so check runtime types
     * before comparing the three.
     */
    private String zhongchou_project_last_time_view;
    private Object zhongchou_news_list_last_time_view;
    private Object zhongchou_short_news_list_last_time_view;
    /**
     * Object-typed, so under Gson its runtime value is a String, Double, Boolean, List,
     * LinkedTreeMap or null, depending on what was sent.
     */
    private Object vc_status;
    /**
     * Null when the key is absent and empty when an empty array is sent; iterate only after a null
     * check.
     */
    private List<AccountsBean> accounts;


    public boolean isIs_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(boolean is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin_mobile() {
        return login_mobile;
    }

    public void setLogin_mobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public boolean isIs_login_mobile_binding() {
        return is_login_mobile_binding;
    }

    public void setIs_login_mobile_binding(boolean is_login_mobile_binding) {
        this.is_login_mobile_binding = is_login_mobile_binding;
    }

    public boolean isIs_email_duplicate() {
        return is_email_duplicate;
    }

    public void setIs_email_duplicate(boolean is_email_duplicate) {
        this.is_email_duplicate = is_email_duplicate;
    }

    public int getUser_feed_post_new_count() {
        return user_feed_post_new_count;
    }

    public void setUser_feed_post_new_count(int user_feed_post_new_count) {
        this.user_feed_post_new_count = user_feed_post_new_count;
    }

    public String getZhongchou_project_last_time_view() {
        return zhongchou_project_last_time_view;
    }

    public void setZhongchou_project_last_time_view(String zhongchou_project_last_time_view) {
        this.zhongchou_project_last_time_view = zhongchou_project_last_time_view;
    }

    public Object getZhongchou_news_list_last_time_view() {
        return zhongchou_news_list_last_time_view;
    }

    public void setZhongchou_news_list_last_time_view(Object zhongchou_news_list_last_time_view) {
        this.zhongchou_news_list_last_time_view = zhongchou_news_list_last_time_view;
    }

    public Object getZhongchou_short_news_list_last_time_view() {
        return zhongchou_short_news_list_last_time_view;
    }

    public void setZhongchou_short_news_list_last_time_view(Object zhongchou_short_news_list_last_time_view) {
        this.zhongchou_short_news_list_last_time_view = zhongchou_short_news_list_last_time_view;
    }

    public Object getVc_status() {
        return vc_status;
    }

    public void setVc_status(Object vc_status) {
        this.vc_status = vc_status;
    }

    public List<AccountsBean> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<AccountsBean> accounts) {
        this.accounts = accounts;
    }

    /**
     * One linked account: user id, name, avatar, two index values and a source label, all strings
     * with no conversion.
     */
    public static class AccountsBean {

        private String user_guid;
        private String username;
        private String avatar;
        /**
         * The two indexes are strings, not numbers; parse them before ranking or adding, and
         * handle non-numeric text.
         */
        private String wealth_index;
        private String contribution_index;
        private String source;

        public String getUser_guid() {
            return user_guid;
        }

        public void setUser_guid(String user_guid) {
            this.user_guid = user_guid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getWealth_index() {
            return wealth_index;
        }

        public void setWealth_index(String wealth_index) {
            this.wealth_index = wealth_index;
        }

        public String getContribution_index() {
            return contribution_index;
        }

        public void setContribution_index(String contribution_index) {
            this.contribution_index = contribution_index;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
