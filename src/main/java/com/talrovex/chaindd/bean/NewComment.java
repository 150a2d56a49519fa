package com.talrovex.chaindd.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the v2 comment list. commentIds gives the row order; an id may be a "-" joined
 * chain whose last part is the comment shown and the rest its parents. comments holds every
 * comment those ids name, keyed by id.
 */
public class NewComment {

    private List<String> commentIds = new ArrayList<>();
    private HashMap<String, Comment> comments = new HashMap<>();

    /**
     * Never null: a missing or null key gives an empty list.
     */
    public List<String> getCommentIds() {
        if (commentIds == null) {
            commentIds = new ArrayList<>();
        }
        return commentIds;
    }

    /**
     * Never null: a missing or null key gives an empty map.
     */
    public HashMap<String, Comment> getComments() {
        if (comments == null) {
            comments = new HashMap<>();
        }
        return comments;
    }

    /**
     * Appends the ids after the ones already held. Null does nothing.
     */
    public void addCommentIds(List<String> ids) {
        if (ids != null) {
            getCommentIds().addAll(ids);
        }
    }

    /**
     * Adds the comments; an id already held is replaced. Null does nothing.
     */
    public void addComments(HashMap<String, Comment> map) {
        if (map != null) {
            getComments().putAll(map);
        }
    }

    /**
     * Appends a later page into this one.
     */
    public void addNewComment(NewComment next) {
        if (next != null) {
            addCommentIds(next.getCommentIds());
            addComments(next.getComments());
        }
    }
}
