/*
 * Carries one float named msg, set by the constructor and replaceable through setMsg.
 */
package com.talrovex.chaindd.event;

public class UpdateHomeDataEvent {

    private float msg;

    public UpdateHomeDataEvent(float msg) {
        this.msg = msg;
    }

    public float getMsg() {
        return msg;
    }

    public void setMsg(float msg) {
        this.msg = msg;
    }

}
