/*
 * Holds the result of a tag or column lookup, parsed by Gson and Serializable for Java
 * serialization. Several getters merge overlapping keys: getTag_guid picks the first nonzero id
 * among column_guid, guid and tag_guid, getTag prefers title over tag, and getTime_published
 * prefers time_post_published. The image fields are loosely typed Objects that GsonUtil converts
 * to URL strings on read.
 */
package com.talrovex.chaindd.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 标签搜索,专栏信息结果启用类
 */
public class Tag implements Serializable {

    @Expose
    private int guid;
    @Expose
    private int column_guid; //栏目
    @Expose
    private boolean is_special_column;//是否是特殊栏目
    @Expose
    private int number_of_followers;
    @Expose
    private boolean is_current_user_following;
    @Expose
    private List<String> categories;
    @Expose
    private String tag;
    /**
     * Accepts either tag_image or tag_avatar as the JSON key; if both appear, Gson keeps the one
     * it reads last.
     */
    @SerializedName(value = "tag_image", alternate = {"tag_avatar"})
    private Object tag_image;
    @Expose
    private Object cover_image;
    /**
     * Defaults to an empty string. Gson uses the implicit no-arg constructor, so the default
     * survives when the key is absent, but an explicit JSON null overwrites it.
     */
    @Expose
    private String description = "";
    @Expose
    private String title;
    @Expose
    private int time_post_published; //专栏时间
    @SerializedName("time_published")
    private int time_published; //栏目时间

    @Expose
    private int total;
    private String subtype;//栏目类型
    @Expose
    private boolean is_special_report;
    @Expose
    private String share_link;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCoverImageUrl() {
        return GsonUtil.getImageUrl(cover_image);
    }

    public String getTagImageUrl() {
        return GsonUtil.getImageUrl(tag_image);
    }

    public boolean is_special_column() {
        return is_special_column;
    }

    public void setIs_special_column(boolean is_special_column) {
        this.is_special_column = is_special_column;
    }

    public boolean isIs_special_report() {
        return is_special_report;
    }

    public void setIs_special_report(boolean is_special_report) {
        this.is_special_report = is_special_report;
    }

    public String getTagImageUrlStr() {
        // Unlike getTagImageUrl, this returns the raw toString of the stored value with no URL
        // conversion, and gives an empty string instead of null.
        return tag_image == null ? "" : tag_image.toString();
    }

    public int getTag_guid() {
        // Example: column_guid 0, guid 12 and tag_guid 5 give 12; if all three are zero the result
        // is 0.
        return column_guid == 0 ? (guid == 0 ? tag_guid : guid) : column_guid;
    }

    public String getTag() {
        // An empty or null title falls back to tag, which may itself be null.
        return !TextUtils.isEmpty(title) ? title : tag;
    }

    @SerializedName("tag_guid")
    private int tag_guid;

    public List<String> getCategories() {
        return categories;
    }

    public Object getTag_image() {
        return tag_image;
    }

    public String getDescription() {
        return description;
    }

    public boolean is_current_user_following() {
        return is_current_user_following;
    }

    public int getNumber_of_followers() {
        return number_of_followers;
    }

    public void setNumber_of_followers(int number_of_followers) {
        this.number_of_followers = number_of_followers;
    }

    public void setTag_guid(int tag_guid) {
        this.tag_guid = tag_guid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public int getTime_published() {
        // Zero marks an unset time, so a real value of 0 in time_post_published also falls back to
        // time_published.
        return time_post_published == 0 ? time_published : time_post_published;
    }

    public void setTime_published(int time_published) {
        this.time_published = time_published;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }
}
