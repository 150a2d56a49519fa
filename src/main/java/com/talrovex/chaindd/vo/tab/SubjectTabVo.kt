package com.talrovex.chaindd.vo.tab

/**
 * One special-topic row. subscribed is var: the adapter flips it after a follow or unfollow
 * succeeds, which also changes equals and hashCode.
 */
data class SubjectTabVo(
        val guid: String,
        val title: String,
        val imgUrl: String,
        var subscribed: Boolean
)
