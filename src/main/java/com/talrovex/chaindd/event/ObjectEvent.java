package com.talrovex.chaindd.event;

/**
 * Generic event: a title naming the action (e.g. "create_comment"), a tag such as the target
 * guid, and an untyped payload the receiver casts by title.
 */
public class ObjectEvent {

    private String title;
    private String tag;
    private Object obj;

    public ObjectEvent(String title, String tag, Object obj) {
        this.title = title;
        this.tag = tag;
        this.obj = obj;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public Object getObj() {
        return obj;
    }
}
