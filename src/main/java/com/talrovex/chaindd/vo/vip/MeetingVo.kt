/*
 * Holds a meeting's text, time, image, member flag and link, and gets its list item type from the
 * TypeFactory call that takes a MeetingVo.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class MeetingVo(
    val title: String,
    val intro: String,
    val time: String,
    val img: String,
    val is_member: Boolean,
    val url: String
) : Visitable {
   override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
