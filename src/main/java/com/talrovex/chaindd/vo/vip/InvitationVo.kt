/*
 * Marker item with no data; its view type comes from TypeFactory double dispatch.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

/**
 * 邀请开通VIP
 */
class InvitationVo:Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
