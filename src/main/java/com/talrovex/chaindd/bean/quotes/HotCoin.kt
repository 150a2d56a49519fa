/*
 * Immutable pair of coin strings, with equality and copy supplied by the data class.
 */
package com.talrovex.chaindd.bean.quotes

data class HotCoin(
    val coin_name: String,
    val coin_show: String
)
