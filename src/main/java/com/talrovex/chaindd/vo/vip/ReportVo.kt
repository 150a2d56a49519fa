/*
 * Holds a report's text, date, link and VIP flag, and gets its list item type from TypeFactory.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class ReportVo(
    val title: String,
    val intro: String,
    val date: String,
    val url: String,
    val isVip: Boolean
) : Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
