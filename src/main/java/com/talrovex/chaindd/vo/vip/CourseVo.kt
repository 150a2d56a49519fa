/*
 * Holds one course's text, price, image and link, and asks a TypeFactory for its item type.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class CourseVo(
    val title: String,
    val intro: String,
    val price: String,
    val img: String,
    val url: String
) : Visitable{
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
