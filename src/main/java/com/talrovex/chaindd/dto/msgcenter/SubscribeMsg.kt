package com.talrovex.chaindd.dto.msgcenter

/**
 * data must be given; every other string here and in Data defaults to empty. For type "audio" the
 * theme_* fields describe the album, otherwise the following_tag* fields describe the tag.
 */
data class SubscribeMsg(
    val data: Data,
    val human_time_published: String = "",
    val unread_num: String = ""
) {
    data class Data(
        val type: String = "",
        val theme_id: String = "",
        val theme_title: String = "",
        val theme_summary: String = "",
        val following_tag_guid: String = "",
        val following_tag: String = "",
        val following_tag_main: String = ""
    )
}
