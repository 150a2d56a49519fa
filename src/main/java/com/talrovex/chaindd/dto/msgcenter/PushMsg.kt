/*
 * Holds one push message with a nested Data payload; id, is_read and push_time have no defaults.
 */
package com.talrovex.chaindd.dto.msgcenter

data class PushMsg(
    val data: Data,
    val human_time_published: String = "",
    val id: String,
    val is_read: Boolean,
    val message: String = "",
    val push_time: String,
    val title: String = ""
) {
    /**
     * All three fields default to empty strings.
     */
    data class Data(
        val guid: String = "",
        val post_guid: String = "",
        val push_type: String = ""
    )
}
