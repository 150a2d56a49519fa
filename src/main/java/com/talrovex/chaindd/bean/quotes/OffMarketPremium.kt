/*
 * Pairs a single current snapshot with a list of time and value points, and keeps every number and
 * time as a string.
 */
package com.talrovex.chaindd.bean.quotes

data class OffMarketPremium(
    val current_info: CurrentInfo,
    val historical_data: List<HistoricalData>
) {
    data class CurrentInfo(
        val coin_name: String,
        val otc_price: String,
        val premium_rate: String,
        val spot_price: String,
        val trend: String
    )

    /**
     * One point in the series, with time and value left unparsed.
     */
    data class HistoricalData(
        val time: String,
        val value: String
    )
}
