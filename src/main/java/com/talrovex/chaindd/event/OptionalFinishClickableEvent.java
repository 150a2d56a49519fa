/*
 * Mutable event that pairs a message string with a clickable flag: the constructor sets both, and
 * each field has its own getter and setter.
 */
package com.talrovex.chaindd.event;

public class OptionalFinishClickableEvent {
    private String msg;
    private boolean isClickable;

    public OptionalFinishClickableEvent(String msg, boolean isClickable) {
        this.msg = msg;
        this.isClickable = isClickable;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }
}
