package com.talrovex.chaindd.event;

/**
 * Forwards the daily word name once the news tab is shown. Set only at construction.
 */
public class DairynewsJumpEvent {

    private String name;

    public DairynewsJumpEvent(String name) {
        this.name = name;
    }
}
