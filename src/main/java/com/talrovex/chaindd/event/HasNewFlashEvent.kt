/*
 * Carries a new-flash flag; isNewsFlashSelected defaults to true.
 */
package com.talrovex.chaindd.event

class HasNewFlashEvent(val hasNew: Boolean, val isNewsFlashSelected: Boolean = true)
