/*
 * Describes a column with its counts, timestamps, categories and author list as read from JSON by
 * Gson. Two helpers derive values: getColumnCoverImageUrl turns the loosely typed cover into a URL
 * string, and getFirstAuthor picks the lead author while tolerating a missing list.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.List;

/**
 * 栏目and专栏 bean
 */
public class SpecialColumn {
    @Expose
    int column_guid;
    @Expose
    String column_title;
    @Expose
    String column_summary;
    @Expose
    Object column_cover_image;
    @Expose
    int number_of_followers;
    @SerializedName("number_of_posts")
    int number_of_posts;
    /**
     * The timestamps are long values taken from the JSON as they are, with no unit conversion
     * here.
     */
    @Expose
    long column_time_published;
    @Expose
    long column_time_created;
    @Expose
    long column_time_updated;
    @Expose
    List<String> categories;
    @Expose
    List<User> column_authors;
    @Expose
    boolean is_current_user_following;
    @Expose
    int number_of_special_column_followers;

    public int getNumber_of_special_column_followers() {
        return number_of_special_column_followers;
    }

    public void setNumber_of_special_column_followers(int number_of_special_column_followers) {
        this.number_of_special_column_followers = number_of_special_column_followers;
    }

    public int getNumber_of_posts() {
        return number_of_posts;
    }

    public void setNumber_of_posts(int number_of_posts) {
        this.number_of_posts = number_of_posts;
    }

    public boolean is_current_user_following() {
        return is_current_user_following;
    }

    public void setIs_current_user_following(boolean is_current_user_following) {
        this.is_current_user_following = is_current_user_following;
    }

    public int getNumber_of_followers() {
        return number_of_followers;
    }

    public String getColumnCoverImageUrl() {
        // Returns null early for a missing cover, so GsonUtil.getImageUrl is only called with a
        // value.
        return null == column_cover_image ? null : GsonUtil.getImageUrl(column_cover_image);
    }

    public void setNumber_of_followers(int number_of_followers) {
        this.number_of_followers = number_of_followers;
    }

    public User getFirstAuthor() {
        // Null for a null or empty list, otherwise element 0; for example, two authors give the
        // first one and zero authors give null.
        return null == column_authors || column_authors.size() == 0 ? null : column_authors.get(0);
    }

    public int getColumn_guid() {
        return column_guid;
    }

    public String getColumn_title() {
        return column_title;
    }

    public String getColumn_summary() {
        return column_summary;
    }

    public Object getColumn_cover_image() {
        return column_cover_image;
    }

    public long getColumn_time_published() {
        return column_time_published;
    }

    public long getColumn_time_created() {
        return column_time_created;
    }

    public long getColumn_time_updated() {
        return column_time_updated;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<User> getColumn_authors() {
        return column_authors;
    }

}
