package com.talrovex.chaindd.event;

/**
 * Carries an event name and a dialling code such as "+86". Receivers act only on the name
 * "update_code".
 */
public class CountryCodeEvent {

    private String eventName;
    private String code;

    public CountryCodeEvent(String eventName, String code) {
        this.eventName = eventName;
        this.code = code;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCode() {
        return code;
    }
}
