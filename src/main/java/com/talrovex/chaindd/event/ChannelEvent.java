package com.talrovex.chaindd.event;

/**
 * Carries the name of the posting class and a channel position, both fixed at construction.
 * Receivers check the name; -1 means no particular position.
 */
public class ChannelEvent {

    private String name;
    private int position;

    public ChannelEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
