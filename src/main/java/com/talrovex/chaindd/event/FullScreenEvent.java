/*
 * Carries one long position fixed at construction, and with no setter it cannot change afterward.
 */
package com.talrovex.chaindd.event;

public class FullScreenEvent {

    long position;

    public FullScreenEvent(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
