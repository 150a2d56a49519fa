/*
 * Holds one channel's guid, title and a flag saying whether it is selected.
 */
package com.talrovex.chaindd.dto.account

data class ChannelDto(val guid: String, val selected: Boolean, val title: String)
