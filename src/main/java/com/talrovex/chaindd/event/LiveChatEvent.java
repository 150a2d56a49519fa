/*
 * Holds an action string set through setAction. The static ACTION holds "refresh" for comparison,
 * but a new instance starts with action null.
 */
package com.talrovex.chaindd.event;

public class LiveChatEvent {

    String action;

    public static String ACTION = "refresh";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
