/*
 * Serializable holder for one country code entry: six strings with getter/setter pairs and no
 * logic. The sample above shows country_code keeping its leading plus, show_code already combining
 * the name and the code, and both timestamps possibly null.
 */
package com.talrovex.chaindd.bean;

import java.io.Serializable;

public class CountryCode implements Serializable {

    /**
     * country_name : 中国大陆
     * english_name : Mainland, China
     * country_code : +86
     * show_code : 中国大陆 +86
     * time_created : null
     * time_updated : null
     */

    private String country_name;
    private String english_name;
    /**
     * Stored with its leading "+" as in the sample; this class neither adds nor strips it.
     */
    private String country_code;
    /**
     * Stored as received; it is not rebuilt from country_name and country_code when either of them
     * changes.
     */
    private String show_code;
    private String time_created;
    private String time_updated;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getShow_code() {
        return show_code;
    }

    public void setShow_code(String show_code) {
        this.show_code = show_code;
    }

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }
}
