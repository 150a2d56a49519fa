package com.talrovex.chaindd.event;

/**
 * Carries the position of the exchange name that was tapped.
 */
public class UpdataMarketEvent {

    private int position;

    public UpdataMarketEvent(int position) {
        this.position = position;
    }
}
