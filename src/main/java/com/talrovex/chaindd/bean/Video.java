/*
 * Represents one video item deserialized by Gson, mostly counters, flags and timestamps behind
 * plain accessors. Three getters derive their value rather than returning a field. getBanner turns
 * the untyped banner into an image URL through GsonUtil.getImageUrl, while getAuthors and getBrand
 * reduce a JSON list to its first element. banner, authors and video_brand have no setters, so
 * deserialization is the only shown way to fill them.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.List;

public class Video{
    /**
     * Typed Object so the banner can arrive in more than one JSON shape. Only getBanner reads it,
     * by handing it to GsonUtil.getImageUrl.
     */
    @Expose private Object banner;
    @Expose private String share_link;
    @Expose private String human_time_published;
    @Expose private boolean if_current_user_voted;
    @Expose private boolean if_current_user_bookmarked;
    @Expose private int number_of_shares;
    @Expose private int number_of_upvotes;
    @Expose private int number_of_reads;
    @Expose private int number_of_comments;
    @Expose private int number_of_bookmarks;
    /**
     * An int here, whereas Word and User keep guid as a String. A JSON guid that is not numeric
     * makes Gson's int parsing fail.
     */
    @Expose private int guid;
    @Expose private long time_updated;
    @Expose private String title;
    @Expose private long time_published;
    @Expose private long duration;
    @Expose private String main;
    @Expose private List<Brand> video_brand;
    private List<User> authors;
    @Expose private String link_title;
    @Expose private String link_url;


    /**
     * Despite the plural name, returns only the first author, or null when the list is null or
     * empty. Example: [A, B] gives A and [] gives null. Any further authors cannot be reached
     * through this class.
     */
    public User getAuthors() {
        if (null != authors && authors.size() != 0) {
            return authors.get(0);
        }else {
            return null;
        }
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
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

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime_published() {
        return time_published;
    }

    public void setTime_published(long time_published) {
        this.time_published = time_published;
    }

    public long getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(long time_updated) {
        this.time_updated = time_updated;
    }

    /**
     * Calls GsonUtil.getImageUrl with no null check first. The result for a missing banner is
     * whatever that method returns for null.
     */
    public String getBanner() {
        return GsonUtil.getImageUrl(banner);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public int getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public void setNumber_of_upvotes(int number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public int getNumber_of_reads() {
        return number_of_reads;
    }

    public void setNumber_of_reads(int number_of_reads) {
        this.number_of_reads = number_of_reads;
    }

    public int getNumber_of_comments() {
        return number_of_comments;
    }

    public void setNumber_of_comments(int number_of_comments) {
        this.number_of_comments = number_of_comments;
    }

    public boolean isIf_current_user_bookmarked() {
        return if_current_user_bookmarked;
    }

    public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
        this.if_current_user_bookmarked = if_current_user_bookmarked;
    }

    public boolean isIf_current_user_voted() {
        return if_current_user_voted;
    }

    public void setIf_current_user_voted(boolean if_current_user_voted) {
        this.if_current_user_voted = if_current_user_voted;
    }

    public String getHuman_time_published() {
        return human_time_published;
    }

    public void setHuman_time_published(String human_time_published) {
        this.human_time_published = human_time_published;
    }


    /**
     * Same first-element rule as getAuthors, applied to video_brand: a null or empty list gives
     * null, otherwise element 0.
     */
    public Brand getBrand() {
        if (null != video_brand && video_brand.size() != 0) {
            return video_brand.get(0);
        }else {
            return null;
        }
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
