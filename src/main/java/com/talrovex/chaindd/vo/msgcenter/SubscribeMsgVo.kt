/*
 * Immutable holder of six required String fields, including num stored as text.
 */
package com.talrovex.chaindd.vo.msgcenter

data class SubscribeMsgVo(val id : String ,val time: String, val num : String, val title: String, val msg: String, val type: String)
