/*
 * Carries a single title string as a Visitable, whose item type comes from the TypeFactory.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class TitleItemVo(
    val title: String
) : Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
