/*
 * Immutable value holder of five required String fields, compared by value.
 */
package com.talrovex.chaindd.vo.msgcenter

data class PushMsgVo(val type: String, val guid: String, val title: String, val msg : String, val time: String)
