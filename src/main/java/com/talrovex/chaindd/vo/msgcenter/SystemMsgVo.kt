/*
 * Immutable holder of three required String fields, compared by value through the generated
 * equals.
 */
package com.talrovex.chaindd.vo.msgcenter

data class SystemMsgVo(val title : String, val msg : String, val time: String)
