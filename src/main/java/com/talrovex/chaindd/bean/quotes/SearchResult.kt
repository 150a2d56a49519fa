/*
 * Groups search hits into a coin list and an exchange list, each item a nested data class.
 */
package com.talrovex.chaindd.bean.quotes

data class SearchResult(
        val coin: List<Coin>,
        val exchange: List<Exchange>
) {
    /**
     * Only coin_logo is nullable, so a coin may have no logo while every name field is required.
     */
    data class Coin(
            val coin_cnname: String,
            val coin_enname: String,
            val coin_logo: String?,
            val coin_show: String
    )

    data class Exchange(
            val exch_key: String,
            val exch_logo: String?,
            val exch_name: String
    )
}
