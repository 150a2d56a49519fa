/*
 * A system notice whose data must be given; every string has an empty default.
 */
package com.talrovex.chaindd.dto.msgcenter

data class SystemMsg(
    val data: Data,
    val human_time_published: String = ""
) {
    data class Data(
        val title: String = "",
        val msg: String = ""
    )
}
