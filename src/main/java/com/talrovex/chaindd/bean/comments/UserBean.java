package com.talrovex.chaindd.bean.comments;

/**
 * Author of a comment or reply, as nested under "user" in Comments.
 */
public class UserBean {
    private String userGuid;
    private String userName;
    /**
     * Avatar URL, empty or null when the user has none.
     */
    private String avatar;

    public String getUserGuid() {
        return userGuid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }
}
