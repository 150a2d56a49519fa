/*
 * Wraps one int id passed to the constructor and read through getEventId, and the static fields
 * list the ids 0 to 9 to compare it against.
 */
package com.talrovex.chaindd.event;

public class CommentEvent {
    int eventId;
    /**
     * These fields are public static and not final, so each value can be reassigned at run time,
     * and comparisons read whatever value is current.
     */
    public static int LOOG_GOOD_COMMENT_SUCCESS = 0;
    public static int ARTICLE_COMMENT_SUCCESS = 1;
    public static int TALK_COMMENT_SUCCESS = 2;
    public static int VIDEO_COMMENT_SUCCESS = 3;
    public static int WORD_COMMENT_SUCCESS = 4;
    public static int CLASSIC_COURSE_COMMMENT_SUCCESS = 5;
    public static int COURSE_COMMENT_SUCCESS = 6;
    public static int AUDIO_COLUMN_COMMENT_SUCCESS = 7;
    public static int DELETE_COMMENT_SUCCESS = 8;
    public static int STAR_COMMENT_SUCCESS = 9;

    public CommentEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
