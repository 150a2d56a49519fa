/*
 * Empty interface with no methods; implementing it only adds a type.
 */
package com.talrovex.chaindd.listener;

public interface KeyboardInvoke {
}
