/*
 * Read-only pair of a field name and its message, both @Expose for Gson.
 */
package com.talrovex.chaindd.bean;

import com.google.gson.annotations.Expose;

public class ErrorMessage {
    @Expose
    String field;
    @Expose
    String message;

    public String getField() {
        return field;
    }

    public String getMessage() {
        return message;
    }
}
