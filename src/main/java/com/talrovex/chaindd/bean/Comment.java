/*
 * Holds one comment as Gson fills it through @Expose fields: the author as a nested User, the
 * text, the creation time, the device type, ids and a username tied to a father comment, vote
 * counts, the current user's vote flags, an attitude string and a deletion flag. Each field is
 * reached through a plain getter and setter, with no checks and no derived values. The class
 * declares Parcelable.
 */
package com.talrovex.chaindd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Comment implements Parcelable {
    @Expose
    private int build_level;
    @Expose
    private int comment_id;
    @Expose
    private User user;
    @Expose
    private String device_type;
    @Expose
    private long time_created;
    /**
     * comment_father_id, father_commentator_id and father_commentator_username are stored
     * independently; nothing here checks that they agree with each other or with a loaded parent
     * Comment.
     */
    @Expose
    private int comment_father_id;
    @Expose
    private int father_commentator_id;
    @Expose
    private String father_commentator_username;
    @Expose
    private String comment;
    @Expose
    private boolean is_comment_stared;
    /**
     * The counts and the matching current-user flags are separate fields, and each setter changes
     * only one of them. Code that toggles a vote must update the flag and the count together, for
     * example setIf_current_user_upvoted(true) along with setNumber_of_upvotes(n + 1).
     */
    @Expose
    private int number_of_upvotes;
    @Expose
    private int number_of_downvotes;
    @Expose
    private boolean if_current_user_upvoted;
    /**
     * The upvote and downvote flags can both be true at once, because nothing here makes them
     * exclusive.
     */
    @Expose
    private boolean if_current_user_downvotes;
    @Expose
    private String attitude;
    /**
     * Deletion is only a flag; a deleted comment keeps its text and user unless those are cleared
     * separately.
     */
    @Expose
    private boolean is_del;


    public boolean isIs_del() {
        return is_del;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public int getBuild_level() {
        return build_level;
    }

    public void setBuild_level(int build_level) {
        this.build_level = build_level;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public long getTime_created() {
        return time_created;
    }

    public void setTime_created(long time_created) {
        this.time_created = time_created;
    }

    public int getComment_father_id() {
        return comment_father_id;
    }

    public void setComment_father_id(int comment_father_id) {
        this.comment_father_id = comment_father_id;
    }

    public int getFather_commentator_id() {
        return father_commentator_id;
    }

    public void setFather_commentator_id(int father_commentator_id) {
        this.father_commentator_id = father_commentator_id;
    }

    public String getFather_commentator_username() {
        return father_commentator_username;
    }

    public void setFather_commentator_username(String father_commentator_username) {
        this.father_commentator_username = father_commentator_username;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isIs_comment_stared() {
        return is_comment_stared;
    }

    public void setIs_comment_stared(boolean is_comment_stared) {
        this.is_comment_stared = is_comment_stared;
    }

    public int getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public void setNumber_of_upvotes(int number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public int getNumber_of_downvotes() {
        return number_of_downvotes;
    }

    public void setNumber_of_downvotes(int number_of_downvotes) {
        this.number_of_downvotes = number_of_downvotes;
    }

    public boolean isIf_current_user_upvoted() {
        return if_current_user_upvoted;
    }

    public void setIf_current_user_upvoted(boolean if_current_user_upvoted) {
        this.if_current_user_upvoted = if_current_user_upvoted;
    }

    public boolean isIf_current_user_downvotes() {
        return if_current_user_downvotes;
    }

    public void setIf_current_user_downvotes(boolean if_current_user_downvotes) {
        this.if_current_user_downvotes = if_current_user_downvotes;
    }

    public String getAttitude() {
        return attitude;
    }

    public void setAttitude(String attitude) {
        this.attitude = attitude;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * A return value of 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
