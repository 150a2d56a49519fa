package com.talrovex.chaindd.bean;

/**
 * Result of a login or sign-up call. SharedPMananger.addUserMessage stores these values as the
 * current session.
 */
public class LoginMessage {

    private String access_token;
    private String user_unique_key;
    private String expiration;
    private String user_guid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_unique_key() {
        return user_unique_key;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getUser_guid() {
        return user_guid;
    }
}
