/*
 * Immutable value holder of ten required String fields with data-class equality and copy.
 */
package com.talrovex.chaindd.vo.msgcenter

data class InteractionMsgVo(val time : String, val msg : String, val type: String, val subtype : String, val postGuid : String, val postTitle : String, val voteUsername : String, val commentatorName : String,val avatar : String, val comment : String)
