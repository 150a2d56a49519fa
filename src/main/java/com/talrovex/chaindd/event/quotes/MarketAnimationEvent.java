/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.talrovex.chaindd.event.quotes;

public class MarketAnimationEvent {
}
