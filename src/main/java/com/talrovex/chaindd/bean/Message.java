package com.talrovex.chaindd.bean;

/**
 * Item of MessageService.getMessageList. No code reads its fields yet, so it declares none and
 * Gson skips every key.
 */
public class Message {
}
