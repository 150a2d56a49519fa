/*
 * Holds one word item deserialized by Gson, with counters, vote and bookmark flags, related links
 * and attached comments. Most accessors return their field as is. The image getters instead turn
 * the untyped word_image and word_thumbnail_image values into URL strings through GsonUtil,
 * returning an empty string when the value is absent. The thumbnail's size comes from
 * GsonUtil.getImageWidthHeight as one width_height string, which the width and height getters
 * split and parse separately.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrovex.chaindd.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class Word implements Serializable {

    @Expose private String detail;
    @Expose private String guid;
    @Expose private String main;
    @Expose private String type;
    @Expose private String author_name;
    @Expose private String related_guid;
    @Expose private String related_url;
    /**
     * word_image and word_thumbnail_image are typed Object so Gson can store any JSON shape. Only
     * GsonUtil reads their contents.
     */
    @Expose private Object word_image;
    @Expose private long time_published;
    @Expose private int number_of_upvotes;
    @Expose private int number_of_bookmarks;
    @Expose private int number_of_shares;
    @Expose private int number_of_comments;
    @Expose private int number_of_reads;
    @Expose private boolean if_current_user_voted;
    @Expose private boolean if_current_user_bookmarked;
    @Expose private String item_type;
    @Expose private String subtype;
    @Expose private String title;
    @Expose private float relevance;
    @Expose private int number_of_downvotes;
    @Expose private boolean if_current_user_downvoted;
    @Expose private Object word_thumbnail_image;
    private String author;
    private String short_url;
    /**
     * The getter hands back this list itself rather than a copy, so changes a caller makes to it
     * show up in this Word.
     */
    @Expose private List<Comment> word_comments;
    /**
     * Maps JSON "is_huge" onto isHuge, reached through isHuge() and setHuge. The empty alternate
     * list accepts no other key.
     */
    @SerializedName(value = "is_huge", alternate = {})
    private boolean isHuge;

    public boolean isHuge() {
        return isHuge;
    }

    public void setHuge(boolean huge) {
        isHuge = huge;
    }

    public List<Comment> getWord_comments() {
        return word_comments;
    }

    public void setWord_comments(List<Comment> word_comments) {
        this.word_comments = word_comments;
    }

    /**
     * Returns an empty string rather than null when there is no image, so callers always get a
     * non-null String. getWordThumbImage follows the same rule.
     */
    public String getWordImage() {
        if (null != word_image) {
            return GsonUtil.getImageUrl(word_image);
        }else {
            return "";
        }
    }

    public String getWordThumbImage() {
        if (null != word_thumbnail_image) {
            return GsonUtil.getImageUrl(word_thumbnail_image);
        }
        return "";
    }

    /**
     * Parses the part before the first "_" of the width_height string. Example: "640_480" splits
     * into ["640", "480"] and gives 640. A non-numeric part throws NumberFormatException. There is
     * no null check on word_thumbnail_image here, so a missing thumbnail depends on what
     * GsonUtil.getImageWidthHeight returns for null.
     */
    public int getWordThumbImageWidth() {
        return Integer.valueOf(GsonUtil.getImageWidthHeight(word_thumbnail_image).split("_")[0]);
    }

    /**
     * Parses the part after the "_": "640_480" gives 480. If the string holds no "_", split
     * returns a single element and index 1 throws ArrayIndexOutOfBoundsException.
     */
    public int getWordThumbImageHeight() {
        return Integer.valueOf(GsonUtil.getImageWidthHeight(word_thumbnail_image).split("_")[1]);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getRelated_guid() {
        return related_guid;
    }

    public void setRelated_guid(String related_guid) {
        this.related_guid = related_guid;
    }

    public String getRelated_url() {
        return related_url;
    }

    public void setRelated_url(String related_url) {
        this.related_url = related_url;
    }

    public long getTime_published() {
        return time_published;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }

    public int getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public void setNumber_of_upvotes(int number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public int getNumber_of_bookmarks() {
        return number_of_bookmarks;
    }

    public void setNumber_of_bookmarks(int number_of_bookmarks) {
        this.number_of_bookmarks = number_of_bookmarks;
    }

    public int getNumber_of_shares() {
        return number_of_shares;
    }

    public void setNumber_of_shares(int number_of_shares) {
        this.number_of_shares = number_of_shares;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    public void setNumber_of_comments(int number_of_comments) {
        this.number_of_comments = number_of_comments;
    }

    public int getNumber_of_reads() {
        return number_of_reads;
    }

    public void setNumber_of_reads(int number_of_reads) {
        this.number_of_reads = number_of_reads;
    }

    public boolean isIf_current_user_voted() {
        return if_current_user_voted;
    }

    public void setIf_current_user_voted(boolean if_current_user_voted) {
        this.if_current_user_voted = if_current_user_voted;
    }

    public boolean isIf_current_user_bookmarked() {
        return if_current_user_bookmarked;
    }

    public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
        this.if_current_user_bookmarked = if_current_user_bookmarked;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRelevance() {
        return relevance;
    }

    public void setRelevance(float relevance) {
        this.relevance = relevance;
    }

    public int getNumber_of_downvotes() {
        return number_of_downvotes;
    }

    public void setNumber_of_downvotes(int number_of_downvotes) {
        this.number_of_downvotes = number_of_downvotes;
    }

    public boolean isIf_current_user_downvoted() {
        return if_current_user_downvoted;
    }

    public void setIf_current_user_downvoted(boolean if_current_user_downvoted) {
        this.if_current_user_downvoted = if_current_user_downvoted;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShort_url() {
        return short_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }
}
