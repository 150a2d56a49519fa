package com.talrovex.chaindd.event;

/**
 * Asks to open the daily word named by name. className names the sender; no constructor or
 * setter sets it, so it stays null.
 */
public class DairynewsEvent {

    private String name;
    private String className;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }
}
