/*
 * Plain record of one credit entry: an action string, two int indexes, an untyped data payload and
 * a creation time string.
 */
package com.talrovex.chaindd.bean;

public class CreditsBean {
    /**
     * action : UPVOTE_POST
     * contribution_index : 1
     * wealth_index : 0
     * data : {}
     */

    private String action;
    private int contribution_index;
    private int wealth_index;
    /**
     * Declared as Object so that any JSON value fits, such as the empty object in the sample;
     * callers must cast or inspect it.
     */
    private Object data;
    /**
     * Has a getter but no setter, unlike the other fields.
     */
    private String time_created;


    public String getTime_created() {
        return time_created;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getContribution_index() {
        return contribution_index;
    }

    public void setContribution_index(int contribution_index) {
        this.contribution_index = contribution_index;
    }

    public int getWealth_index() {
        return wealth_index;
    }

    public void setWealth_index(int wealth_index) {
        this.wealth_index = wealth_index;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
