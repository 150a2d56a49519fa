/*
 * Holds one interaction message: a Data payload plus its published time and text.
 */
package com.talrovex.chaindd.dto.msgcenter

data class InteractionMsg(
    val data: Data,
    val human_time_published: String = "",
    val message: String = ""
) {
    /**
     * Each Data field defaults to an empty string when not supplied.
     */
    data class Data(
        val type: String = "",
        val subtype: String = "",
        val post_guid: String = "",
        val post_title: String = "",
        val avatar: String = "",
        val comentator_usename: String = "",
        val comment: String = "",
        val vote_user_name: String = ""
    )
}
