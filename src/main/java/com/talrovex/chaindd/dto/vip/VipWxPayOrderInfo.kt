/*
 * Order fields returned by VipService.getWxPayOrderInfo inside a Result2 envelope.
 */
package com.talrovex.chaindd.dto.vip

data class VipWxPayOrderInfo(
    val appid: String,
    val mch_id: String,
    val nonce_str: String,
    val prepay_id: String,
    val trade_no: String,
    val time: String,
    val sign: String
)
