/*
 * Carries an index value and its update time, both kept as raw strings.
 */
package com.talrovex.chaindd.bean.quotes

data class MarketSentimentIndex(
    val fgi_value: String,
    val updated_at: String
)
