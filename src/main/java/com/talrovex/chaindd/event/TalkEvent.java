/*
 * Wraps one int id set at construction; CREATE_TALK_SUCCESS is 0 and DELETE_TALK_SUCCESS is 1.
 */
package com.talrovex.chaindd.event;

public class TalkEvent {
    int eventId;
    public static int CREATE_TALK_SUCCESS = 0;
    public static int DELETE_TALK_SUCCESS = 1;

    public TalkEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
