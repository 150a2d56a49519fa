/*
 * Holds user name, avatar, VIP and expiry flags, expiry date and a VipRights list; TypeFactory
 * gives its item type.
 */
package com.talrovex.chaindd.vo.vip

import com.talrovex.chaindd.ui.adapter.vip.TypeFactory
import com.talrovex.chaindd.ui.adapter.vip.Visitable

data class VipHeaderVo(
    val userName: String,
    val isVip: Boolean,
    val isVipExpired: Boolean,
    val expireDate: String,
    val avatar: String,
    val rights: List<VipRights>
) : Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)

}
