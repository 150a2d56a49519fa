/*
 * Holds one invitation record, an account and time, both kept as strings.
 */
package com.talrovex.chaindd.dto.vip

data class InvitationHistoryDto(val sign_account: String, val sign_time: String)
