/*
 * Pairs an int entity id with a liked flag, both fixed at construction and readable only through
 * getters.
 */
package com.talrovex.chaindd.event;

public class TalkLikeEvent {
    private int entityId;
    private boolean isLiked;

    public TalkLikeEvent(int entityId, boolean isLiked) {
        this.entityId = entityId;
        this.isLiked = isLiked;
    }

    public int getEntityId() {
        return entityId;
    }

    public boolean isLiked() {
        return isLiked;
    }
}
