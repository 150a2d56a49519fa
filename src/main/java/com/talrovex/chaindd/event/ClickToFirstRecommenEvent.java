package com.talrovex.chaindd.event;

/**
 * Carries no data; asks the recommend page to switch back to its first tab.
 */
public class ClickToFirstRecommenEvent {
}
