/*
 * Models one talk entry with its counters, flags and poster, filled by Gson from snake_case keys
 * and read or changed through plain accessors with no derived values.
 */
package com.talrovex.chaindd.bean;

public class Talk {

    /**
     * The ids are int, so a JSON number beyond int range makes Gson fail to parse.
     */
    private int auction_guid;
    private int talk_guid;
    private String talk;
    private long time_created;
    private String status;
    /**
     * The counters are primitives, so missing keys read as 0, and the setters store any value,
     * negative values included.
     */
    private int like_num;
    private int comment_num;
    /**
     * Missing flags read as false; this flag's getter drops the is prefix, while the next one
     * keeps isIf_.
     */
    private boolean is_comment_stared;
    private boolean if_current_user_upvoted;
    /**
     * Null when the JSON lacks a user object, so callers must check it before use.
     */
    private User user;

    public int getAuction_guid() {
        return auction_guid;
    }

    public void setAuction_guid(int auction_guid) {
        this.auction_guid = auction_guid;
    }

    public int getTalk_guid() {
        return talk_guid;
    }

    public void setTalk_guid(int talk_guid) {
        this.talk_guid = talk_guid;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public long getTime_created() {
        return time_created;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public boolean is_comment_stared() {
        return is_comment_stared;
    }

    public void setIs_comment_stared(boolean is_comment_stared) {
        this.is_comment_stared = is_comment_stared;
    }

    public boolean isIf_current_user_upvoted() {
        return if_current_user_upvoted;
    }

    public void setIf_current_user_upvoted(boolean if_current_user_upvoted) {
        this.if_current_user_upvoted = if_current_user_upvoted;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
