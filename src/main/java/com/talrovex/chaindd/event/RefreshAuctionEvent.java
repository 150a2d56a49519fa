/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.talrovex.chaindd.event;

public class RefreshAuctionEvent {
    public RefreshAuctionEvent() {}
}
