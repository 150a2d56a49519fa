/*
 * Models one feed entry and turns its string item_type into an int view type through
 * getItemViewType, using the constants declared here. The payloads items and item stay untyped
 * Object values that callers cast according to the resolved type. Fields are package-private, so a
 * same-package subclass can read them directly.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Item implements Serializable {
    /**
     * View-type codes: -1 marks an unknown type, and 1 to 17 are each distinct, so every kind
     * keeps its own code; keep new values distinct from these.
     */
    public static final int NOT_SUPPORTED_TYPE = -1;
    public static final int SPECIAL_COLUMN_POSTS = 1;
    public static final int FOCUS_POST = 2;
    public static final int POST = 3;
    public static final int AD = 4;
    public static final int TAG_SPECIAL = 5;
    public static final int HOTLIST = 6;
    public static final int EVENT = 7;
    public static final int DAIRY_NEWS = 8;
    public static final int HOMEPAGE_TOP_GROUP = 9;
    public static final int HOMEPAGE_ARTICLE_GROUP = 10;
    public static final int HOMEPAGE_TAG_GROUP = 11;
    public static final int HOMEPAGE_AUTHOR_GROUP = 12;
    public static final int NATIVE_AD = 13;
    public static final int ARTICLE_TOP = 14;
    public static final int TO_TOP = 15;
    public static final int AUDIO = 16;
    public static final int TYPE_WORDS = 17;

    @Expose
    String item_type;
    @Expose
    private Object items;
    @Expose
    private Object item;
    /**
     * Gson fills this field under this name; Group declares its own transient field of the same
     * name and reads this one through super.
     */
    @Expose
    String group_title;
    @Expose
    String item_title;
    @Expose
    int special_column_guid;
    @Expose
    String special_column_title;
    @Expose
    String ad_style;
    @Expose
    String outside_link;


    /**
     * Matches item_type exactly, case included, so "TO_TOP" and "homepage_audio" must arrive
     * verbatim. For example, "homepage_audio" gives 16 and an unlisted string gives -1. A null
     * item_type makes the String switch throw NullPointerException.
     */
    public static int getItemViewType(Item item) {
        switch (item.getItem_type()) {
            case "special_column_posts":
                return SPECIAL_COLUMN_POSTS;
            case "focus-post":
                return FOCUS_POST;
            case "post":
                return POST;
            case "daily_news":
                return DAIRY_NEWS;
            case "hotlist":
                return HOTLIST;
            case "event":
                return EVENT;
            case "ad":
                // Ads split on ad_style: only "native_ad" yields 13, and any other value, null
                // included, yields 4, because equals is called on the literal.
                if ("native_ad".equals(item.getAd_style())) {
                    return NATIVE_AD;
                } else {
                    return AD;
                }
            case "tag-special":
                return TAG_SPECIAL;
            case "words":
                return TYPE_WORDS;
            case "homepage_top_group":
                return HOMEPAGE_TOP_GROUP;
            case "homepage_article_group":
                return HOMEPAGE_ARTICLE_GROUP;
            case "homepage_tag_group":
                return HOMEPAGE_TAG_GROUP;
            case "homepage_author_group":
                return HOMEPAGE_AUTHOR_GROUP;
            case "article_top":
                return ARTICLE_TOP;
            case "TO_TOP":
                return TO_TOP;
            case "homepage_audio":
                return AUDIO;
            default:
                return NOT_SUPPORTED_TYPE;
        }
    }

    public String getGroupTitle() {
        return group_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String itemType) {
        this.item_type = itemType;
    }

    public Object getItem() {
        return item;
    }

    public Object getItems() {
        return items;
    }

    public int getSpecial_column_guid() {
        return special_column_guid;
    }

    public String getSpecial_column_title() {
        return special_column_title;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public String getAd_style() {
        return ad_style;
    }

    public void setAd_style(String ad_style) {
        this.ad_style = ad_style;
    }

    /**
     * Returns the JSON key that carries the type, the same name as the item_type field; keep the
     * two in step.
     */
    public static String itemKey(){
        return "item_type";
    }
}
