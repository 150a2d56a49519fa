/*
 * Pairs a phone string with a time string for one invitation record.
 */
package com.talrovex.chaindd.vo.vip

data class InvitationHistoryVo(
    val phone: String,
    val time: String
)
