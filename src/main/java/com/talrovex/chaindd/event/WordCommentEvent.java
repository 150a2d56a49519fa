package com.talrovex.chaindd.event;

/**
 * Carries a message such as "word_has_comment" and the guid of the word it is about.
 */
public class WordCommentEvent {

    private String msg;
    private String guid;

    public WordCommentEvent(String msg, String guid) {
        this.msg = msg;
        this.guid = guid;
    }
}
