/*
 * Tags a list item with a MoreItemType and a member flag, and gets its item type from TypeFactory.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class MoreItemVo(
    val type: MoreItemType,
    val isMember: Boolean
) : Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
