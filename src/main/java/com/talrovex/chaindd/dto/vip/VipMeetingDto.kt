/*
 * Describes one meeting using string fields plus an is_member Boolean flag.
 */
package com.talrovex.chaindd.dto.vip

data class VipMeetingDto(val meeting_name: String, val intro: String, val link: String, val meeting_time: String, val is_member: Boolean, val meeting_image: String)
