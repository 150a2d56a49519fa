/*
 * Holds one channel's guid and title, with mutable selected and edit flags.
 */
package com.talrovex.chaindd.vo.account

data class ChannelVo(val guid: String,
                     val title: String,
                     var selected: Boolean,
                     var isEdit: Boolean)
