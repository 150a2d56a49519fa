package com.talrovex.chaindd.bean;

/**
 * One entry of the user's message center.
 */
public class MessageBean {

    private String message;
    /**
     * Unix seconds, as a string.
     */
    private String time_created;
    private boolean is_read;
    /**
     * Untyped payload. Its "type" and "subtype" keys decide how the row opens, and the other keys
     * (post_guid, post_title, comment, ...) depend on the type.
     */
    private Object data;

    public String getMessage() {
        return message;
    }

    public String getTime_created() {
        return time_created;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public Object getData() {
        return data;
    }
}
