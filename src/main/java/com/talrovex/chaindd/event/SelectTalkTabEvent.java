/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.talrovex.chaindd.event;

public class SelectTalkTabEvent {
}
