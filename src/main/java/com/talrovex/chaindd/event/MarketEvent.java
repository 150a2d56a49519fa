package com.talrovex.chaindd.event;

/**
 * Posted by the market channel manager: type 1 with the tapped channel position, type 2 with
 * position 0 when the manager is closed.
 */
public class MarketEvent {

    private int type;
    private int position;

    public MarketEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
