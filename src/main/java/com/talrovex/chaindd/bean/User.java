/*
 * Holds a user's profile as Gson reads it from JSON, and exposes it through getters and setters.
 * It also has a nested Serializable type for the ddh status block. Most accessors hand back their
 * field unchanged. The few that compute draw on more than one source: the avatar can arrive as a
 * plain string or as a structured value, the user id can come from either of two keys, and the
 * username is never returned as null.
 */
package com.talrovex.chaindd.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Gson reads this from either "avatar" or "user_avatar" and writes it back as "avatar". It is
     * typed Object because with that declared type Gson stores a JSON string as a String and a
     * JSON object as a map. getAvatar tells the two apart.
     */
    @SerializedName(value = "avatar", alternate = "user_avatar")
    private Object avatar;
    @Expose private String signature;
    @Expose private double score;
    @Expose private int level;
    @Expose private int wealth_index;
    @Expose private int contribution_index;
    @Expose private int user_group_id;
    @Expose private long ci_to_next_level;
    @Expose private String type;
    @Expose private String type_of_verification;
    @Expose private Object push_setting;
    @Expose private Object priviledge;
    @Expose private String user_email;
    /**
     * Read together with user_guid below: getUser_guid returns this value whenever it is
     * non-empty, and falls back to user_guid only otherwise.
     */
    @Expose private String guid;
    @Expose private String user_guid;//接口中有两种标记用户guid的格式。
    @Expose private int number_of_followers;
    @Expose private int number_of_followings;
    @Expose private int number_of_posts;
    @Expose private int number_of_bookmarks;
    @Expose private int number_of_feeds;
    @Expose private boolean is_current_user_following;
    @Expose private boolean is_email_verified;
    @Expose private String username;
    @Expose private int number_of_product_show;
    @Expose private int number_of_special_report_feeds;
    @Expose private int number_of_special_column_feeds;
    @Expose private TmtProStatus tmtpro_status;
    private String invite_code;
    private String sex;
    private String birthday;
    private float wallet;
    private DedehaoStatusBean dedehao_status;

    @Expose private String login_mobile;
    /**
     * Maps JSON "vip_status" onto isVip. The empty alternate list means no other key is accepted;
     * vip_expired_status below works the same way.
     */
    @SerializedName(value = "vip_status", alternate = {})
    private boolean isVip;//vip标志
    @SerializedName(value = "vip_expired_status", alternate = {})
    private boolean isVipExpired;//vip使用状态是否过期
    private String vip_expired_time;

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getVip_expired_time() {
        return vip_expired_time;
    }

    public boolean isVipExpired() {
        return isVipExpired;
    }

    public void setVipExpired(boolean vipExpired) {
        isVipExpired = vipExpired;
    }

    public void setVip_expired_time(String vip_expired_time) {
        this.vip_expired_time = vip_expired_time;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public TmtProStatus getTmtProStatus() {
        return tmtpro_status;
    }

    public void setTmtProStatus(TmtProStatus tmtProStatus) {
        this.tmtpro_status = tmtProStatus;
    }

    public int getNumber_of_special_column_feeds() {
        return number_of_special_column_feeds;
    }

    public void setNumber_of_special_column_feeds(int number_of_special_column_feeds) {
        this.number_of_special_column_feeds = number_of_special_column_feeds;
    }

    public int getNumber_of_special_report_feeds() {
        return number_of_special_report_feeds;
    }

    public void setNumber_of_special_report_feeds(int number_of_special_report_feeds) {
        this.number_of_special_report_feeds = number_of_special_report_feeds;
    }

    /**
     * Reads the same field as isIs_current_user_following, so the two accessors always agree.
     */
    public boolean is_current_user_following() {
        return is_current_user_following;
    }

    /**
     * Never returns null. TextUtils.isEmpty covers both a null and a zero-length name, and either
     * one comes back as an empty string.
     */
    public String getUsername() {
        return TextUtils.isEmpty(username) ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Resolves the avatar in three cases. No value gives null. A String, from JSON or from
     * setAvatar, is returned unchanged. Any other shape, such as the map Gson builds for a JSON
     * object, is passed to GsonUtil.getImageUrl. Unlike getUsername, a missing avatar yields null
     * rather than an empty string.
     */
    public String getAvatar() {
        if (avatar == null)
            return null;
        if (avatar instanceof String) {
            return avatar.toString();
        } else {
            return GsonUtil.getImageUrl(avatar);
        }
    }

    /**
     * Stores a String into the Object field, so a later getAvatar takes the String branch and
     * returns it as given.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isIs_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public int getNumber_of_followers() {
        return number_of_followers;
    }

    public void setNumber_of_followers(int number_of_followers) {
        this.number_of_followers = number_of_followers;
    }

    public int getNumber_of_followings() {
        return number_of_followings;
    }

    public void setNumber_of_followings(int number_of_followings) {
        this.number_of_followings = number_of_followings;
    }

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public void setNumber_of_posts(int number_of_posts) {
        this.number_of_posts = number_of_posts;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Picks guid when it is non-null and non-empty, else user_guid. Example: guid null with
     * user_guid "u1" gives "u1"; guid "g7" gives "g7" whatever user_guid holds.
     */
    public String getUser_guid() {
        return !TextUtils.isEmpty(guid) ? guid : user_guid;
    }

    /**
     * Writes only user_guid. If guid is already non-empty, getUser_guid keeps returning guid, so
     * this call shows no effect through that getter.
     */
    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public int getNumber_of_product_show() {
        return number_of_product_show;
    }

    public void setNumber_of_product_show(int number_of_product_show) {
        this.number_of_product_show = number_of_product_show;
    }

    public String getType_of_verification() {
        return type_of_verification;
    }

    public void setType_of_verification(String type_of_verification) {
        this.type_of_verification = type_of_verification;
    }

    public int getNumber_of_feeds() {
        return number_of_feeds;
    }

    public void setNumber_of_feeds(int number_of_feeds) {
        this.number_of_feeds = number_of_feeds;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public int getNumber_of_bookmarks() {
        return number_of_bookmarks;
    }

    public void setNumber_of_bookmarks(int number_of_bookmarks) {
        this.number_of_bookmarks = number_of_bookmarks;
    }

    public int getContribution_index() {
        return contribution_index;
    }

    public void setContribution_index(int contribution_index) {
        this.contribution_index = contribution_index;
    }

    public int getWealth_index() {
        return wealth_index;
    }

    public void setWealth_index(int wealth_index) {
        this.wealth_index = wealth_index;
    }

    public boolean is_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(boolean is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public int getUser_group_id() {
        return user_group_id;
    }

    public void setUser_group_id(int user_group_id) {
        this.user_group_id = user_group_id;
    }

    public long getCi_to_next_level() {
        return ci_to_next_level;
    }

    public void setCi_to_next_level(long ci_to_next_level) {
        this.ci_to_next_level = ci_to_next_level;
    }

    public Object getPriviledge() {
        return priviledge;
    }

    public void setPriviledge(Object priviledge) {
        this.priviledge = priviledge;
    }

    /**
     * The accessor pair is named for mobile but backed by login_mobile, which is therefore the
     * JSON key that fills it.
     */
    public String getMobile() {
        return login_mobile;
    }

    public void setMobile(String login_mobile) {
        this.login_mobile = login_mobile;
    }

    public Object getPush_setting() {
        return push_setting;
    }

    public void setPush_setting(Object push_setting) {
        this.push_setting = push_setting;
    }

    public DedehaoStatusBean getDedehao_status() {
        return dedehao_status;
    }

    public void setDedehao_status(DedehaoStatusBean dedehao_status) {
        this.dedehao_status = dedehao_status;
    }

    public static class DedehaoStatusBean implements Serializable {

        private boolean is_ddh;
        private String ddh_guid;
        private String ddh_status;
        private Object review_status;
        private boolean is_edit;
        /**
         * The JSON key "type" lands in typeX. The annotation, not the field name, decides this
         * mapping.
         */
        @SerializedName("type")
        private String typeX;

        public boolean isIs_ddh() {
            return is_ddh;
        }

        public void setIs_ddh(boolean is_ddh) {
            this.is_ddh = is_ddh;
        }

        public String getDdh_guid() {
            return ddh_guid;
        }

        public void setDdh_guid(String ddh_guid) {
            this.ddh_guid = ddh_guid;
        }

        public String getDdh_status() {
            return ddh_status;
        }

        public void setDdh_status(String ddh_status) {
            this.ddh_status = ddh_status;
        }

        public Object getReview_status() {
            return review_status;
        }

        public void setReview_status(Object review_status) {
            this.review_status = review_status;
        }

        public boolean isIs_edit() {
            return is_edit;
        }

        public void setIs_edit(boolean is_edit) {
            this.is_edit = is_edit;
        }

        public String getTypeX() {
            return typeX;
        }

        public void setTypeX(String typeX) {
            this.typeX = typeX;
        }
    }
}
