/*
 * Holds a starting and an ending integer position as two private fields.
 */
package com.talrovex.chaindd.event;

public class ChannelEventC {

    private int fromPosition;
    private int toPosition;
}
