/*
 * Holds one message-center entry; all six fields lack defaults and must be supplied.
 */
package com.talrovex.chaindd.dto.msgcenter

data class MsgCenterItem(
    val msg: String,
    val notify_cn_name: String,
    val notify_name: String,
    val status: Boolean,
    val human_timestamp: String,
    val unread_num: String
)
