/*
 * A flat record with the same fields as OffMarketPremium.CurrentInfo, except that the name field
 * is coin.
 */
package com.talrovex.chaindd.bean.quotes

data class PremiumV2(
    val coin: String,
    val otc_price: String,
    val premium_rate: String,
    val spot_price: String,
    val trend: String
)
