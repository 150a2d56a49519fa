/*
 * Plain data holder for four strings, exch_key, exch_name, exch_logo and summary, each with a
 * getter and a setter and no logic.
 */
package com.talrovex.chaindd.bean;

public class BourseInteroduction {

    /**
     * exch_key : hadax
     * exch_name : 火币中国
     */

    private String exch_key;
    private String exch_name;
    /**
     * exch_logo and summary do not appear in the sample above; like every field here, they start
     * null until set.
     */
    private String exch_logo;
    private String summary;

    public String getExch_key() {
        return exch_key;
    }

    public void setExch_key(String exch_key) {
        this.exch_key = exch_key;
    }

    public String getExch_name() {
        return exch_name;
    }

    public void setExch_name(String exch_name) {
        this.exch_name = exch_name;
    }

    public String getExch_logo() {
        return exch_logo;
    }

    public void setExch_logo(String exch_logo) {
        this.exch_logo = exch_logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
