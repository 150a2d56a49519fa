package com.talrovex.chaindd.event;

/**
 * Result of a payment; type is fixed at construction. Receivers act on 1 (recharge succeeded)
 * and 0; other values are ignored.
 */
public class PayEvent {

    private int type;

    public PayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
