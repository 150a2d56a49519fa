/*
 * Wraps a list of ChannelDto entries under the field name categories.
 */
package com.talrovex.chaindd.dto.account

data class ChannelsDto(val categories: List<ChannelDto>)
