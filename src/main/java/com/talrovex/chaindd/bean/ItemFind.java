/*
 * Models one entry of a discovery list and maps its item_type string to an int view type via
 * getItemViewType. Its codes run from 0 to 9, with -1 for unknown, and are numbered apart from
 * Item's, so a value from one class means nothing to the other.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemFind implements Serializable {
    public static final int DISCOVERY_TOP_GROUP = 0;
    public static final int DISCOVERY_AUTHOR_GROUP = 1;
    public static final int DISCOVERY_ARTICLE_GROUP = 2;
    public static final int DISCOVERY_TAG_GROUP = 3;
    public static final int DISCOVERY_EVENT_GROUP = 4;
    public static final int DISCOVER_SPECIAL_REPORT_GROUP = 5;
    public static final int AD = 6;
    public static final int TAG_SPECIAL = 7;
    public static final int HOTLIST = 8;
    public static final int EVENT = 9;


    public static final int NOT_SUPPORTED_TYPE = -1;


    @Expose
    @SerializedName("item_type")
    String item_type;
    @Expose
    private Object items;
    @Expose
    private Object item;
    @Expose
    @SerializedName("group_title")
    String groupTitle;
    @Expose
    String outside_link;

    /**
     * Exact, case-sensitive match: "discovery_tag_group" gives 3, "ad" always gives 6 because no
     * ad style is consulted here, and anything unlisted gives -1. A null item_type throws
     * NullPointerException from the String switch.
     */
    public static int getItemViewType(ItemFind item) {
        switch (item.getItem_type()) {
            case "discovery_event_group":
                return DISCOVERY_EVENT_GROUP;
            case "discovery_tag_group":
                return DISCOVERY_TAG_GROUP;
            case "discovery_article_group":
                return DISCOVERY_ARTICLE_GROUP;
            case "discovery_author_group":
                return DISCOVERY_AUTHOR_GROUP;
            case "discovery_top_group":
                return DISCOVERY_TOP_GROUP;
            case "discovery_special_report_group":
                return DISCOVER_SPECIAL_REPORT_GROUP;
            case "tag-special":
                return TAG_SPECIAL;
            case "ad":
                return AD;
            case "hotlist":
                return HOTLIST;
            case "event":
                return EVENT;
            default:
                return NOT_SUPPORTED_TYPE;
        }
    }

    public String getOutsideLink() {
        return outside_link;
    }

    public String getGroupTitle() {
        return groupTitle;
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

    public void setItem(Object item) {
        this.item = item;
    }

    /**
     * Name of the JSON key holding the type, matching the SerializedName on item_type.
     */
    public static String itemKey(){
        return "item_type";
    }
}
