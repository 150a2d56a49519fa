/*
 * Carries a message and a fragment name, both given to the constructor and replaceable through
 * setters.
 */
package com.talrovex.chaindd.event;

public class RefreshingEvent {

    private String msg;

    /**
     * Serves as a value for msg to compare against; it is public static and not final, so it can
     * be reassigned.
     */
    public static String REFRESHING = "refreshing";

    private String fragmentName;

    public RefreshingEvent(String msg, String fragmentName){
        this.msg = msg;
        this.fragmentName = fragmentName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }
}
