/*
 * Holds one comment together with its nested replies, so a thread forms a tree of this same type
 * with no depth limit set here. The fields from a comment record (ids, parent link, text, vote
 * counts, the current user's vote flags, author) sit beside per-item display state (reply flag,
 * index, root id, shown and expanded flags). No method derives one value from another: every
 * accessor only reads or writes its own field.
 */
package com.talrovex.chaindd.bean.comments;

import java.util.List;

public class Comments {
    private String comment_id;
    private String device_type;
    private String time_created;
    /**
     * Id of the comment this one answers, described further by father_commentator_id and
     * father_commentator_username; mRootCommentId is a separate value that nothing here keeps in
     * step with it.
     */
    private String comment_father_id;
    private String father_commentator_id;
    /**
     * Typed as Object, so it keeps whatever value was assigned or parsed, for example a string or
     * null; callers must check the type before casting.
     */
    private Object father_commentator_username;
    private String comment;
    private boolean is_comment_stared;
    /**
     * Vote counts are strings, not numbers, so a caller that adds or compares them must parse them
     * first and handle null or non-numeric text.
     */
    private String number_of_upvotes;
    private String number_of_downvotes;
    /**
     * The two current-user vote flags are independent booleans; nothing here stops both from being
     * true at once.
     */
    private boolean if_current_user_upvoted;
    private boolean if_current_user_downvotes;
    private Object attitude;
    private UserBean user;
    /**
     * Replies of the same type; null until set, and setReplys stores the list reference as given,
     * so later changes to that list show through getReplys.
     */
    private List<Comments> replys;
    /**
     * This flag and the m-prefixed fields below are set only through their accessors and have no
     * tie to the comment fields above.
     */
    private boolean isReply;
    private boolean mShown;
    private int mIndex;
    private String mRootCommentId;
    private boolean mExpanded;
    /**
     * Not kept in step with replys: setting it does not resize the list, and changing the list
     * does not update it.
     */
    private int replycount;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getComment_father_id() {
        return comment_father_id;
    }

    public void setComment_father_id(String comment_father_id) {
        this.comment_father_id = comment_father_id;
    }

    public String getFather_commentator_id() {
        return father_commentator_id;
    }

    public void setFather_commentator_id(String father_commentator_id) {
        this.father_commentator_id = father_commentator_id;
    }

    public Object getFather_commentator_username() {
        return father_commentator_username;
    }

    public void setFather_commentator_username(Object father_commentator_username) {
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

    public String getNumber_of_upvotes() {
        return number_of_upvotes;
    }

    public void setNumber_of_upvotes(String number_of_upvotes) {
        this.number_of_upvotes = number_of_upvotes;
    }

    public String getNumber_of_downvotes() {
        return number_of_downvotes;
    }

    public void setNumber_of_downvotes(String number_of_downvotes) {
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

    public Object getAttitude() {
        return attitude;
    }

    public void setAttitude(Object attitude) {
        this.attitude = attitude;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    public List<Comments> getReplys() {
        return replys;
    }

    public void setReplys(List<Comments> replys) {
        this.replys = replys;
    }

    /**
     * In bean terms the boolean property is reply (getter isReply, setter setReply), while the
     * shown and expanded flags use the get prefix instead.
     */
    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setShown(boolean shown) {
        mShown = shown;
    }

    public boolean getShown() {
        return mShown;
    }

    public void setRootCommentId(String rootCommentId) {
        mRootCommentId = rootCommentId;
    }

    public String getRootCommentId() {
        return mRootCommentId;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean getExpanded() {
        return mExpanded;
    }
}
