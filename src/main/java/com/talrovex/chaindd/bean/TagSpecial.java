/*
 * Holds a tag-based special report with its followers, posts, images and share link, read from
 * JSON by Gson and Serializable for Java serialization. Identity has two sources: getGuid returns
 * guid unless it is empty, and then returns tag_guid. The background image is a loosely typed
 * value converted to a URL by GsonUtil on read, while tag_image is already a String.
 */
package com.talrovex.chaindd.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;

/**
 * 标签专题 bean
 */

public class TagSpecial implements Serializable {

    @Expose
    private String tag_guid;
    @Expose
    private String guid;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String item_type;

    /**
     * A long here, while Tag stores a similar key as int, so only this class holds values beyond
     * int range.
     */
    @Expose
    private long time_post_published;
    @Expose
    private Object tag_special_background_image;
    @Expose
    private String share_link;
    @Expose
    private boolean is_current_user_following;
    /**
     * Follower count for the report, kept apart from number_of_followers; each has its own
     * accessors and neither feeds the other.
     */
    @Expose
    int number_of_special_report_followers;

    /**
     * A plain String, unlike Tag's tag_image, so a JSON object under this key makes parsing fail.
     */
    @Expose
    private String tag_image;

    @Expose
    private String tag;

    public int getNumber_of_special_report_followers() {
        return number_of_special_report_followers;
    }

    public void setNumber_of_special_report_followers(int number_of_special_report_followers) {
        this.number_of_special_report_followers = number_of_special_report_followers;
    }

    @Expose
    private int number_of_followers;
    @SerializedName("number_of_posts")
    int number_of_posts;

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public void setNumber_of_posts(int number_of_posts) {
        this.number_of_posts = number_of_posts;
    }

    public String getTag_image() {
        return tag_image;
    }

    public String getTagSpecialBackgroundImage() {
        // The null check keeps GsonUtil from being called with a missing value; the raw Object
        // stays available from getTag_special_background_image.
        return tag_special_background_image == null ? null : GsonUtil.getImageUrl
                (tag_special_background_image);
    }

    public boolean is_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public String getGuid() {
        // TextUtils.isEmpty treats null as empty: with guid null and tag_guid "42" this returns
        // "42", and with both null it returns null.
        return TextUtils.isEmpty(guid) ? tag_guid : guid;
    }

    public void setGuid(String tag_guid) {
        this.tag_guid = tag_guid;
    }

    public int getNumber_of_followers() {
        return number_of_followers;
    }

    public void setNumber_of_followers(int number_of_followers) {
        this.number_of_followers = number_of_followers;
    }

    public long getTime_post_published() {
        return time_post_published;
    }

    public void setTime_post_published(long time_post_published) {
        this.time_post_published = time_post_published;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public Object getTag_special_background_image() {
        return tag_special_background_image;
    }

    public void setTag_special_background_image(Object tag_special_background_image) {
        this.tag_special_background_image = tag_special_background_image;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }
}
