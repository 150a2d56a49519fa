/*
 * Carries a signed order string and its outTradeNo, both as plain strings.
 */
package com.talrovex.chaindd.dto.vip

data class VipAliPayOrderInfo(val orderSigned: String, val outTradeNo: String)
