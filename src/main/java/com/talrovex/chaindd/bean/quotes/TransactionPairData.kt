/*
 * Holds one trading pair's quote as Gson reads it from JSON: prices in CNY and USD, inflow,
 * outflow and net inflow in both currencies, the exchange's key, name and logo, the ranking, the
 * 1h and 24h changes, and whether the current user follows the pair. Market figures arrive as
 * strings, so any arithmetic or numeric sorting must parse them first.
 */
package com.talrovex.chaindd.bean.quotes

import com.google.gson.annotations.SerializedName

/**
 * The three SerializedName annotations map JSON keys that begin with a digit, such as
 * "24h_degree", to legal Kotlin names; every other property must match its JSON key exactly. Only
 * pair_name is nullable, and time_updated is read as an Int.
 */
data class TransactionPairData(@SerializedName(value = "1h_degree")
                               val degree_1h: String,
                               @SerializedName(value = "24h_change_val")
                               val change_val_24h: String,
                               @SerializedName(value = "24h_degree")
                               val degree_24h: String,
                               val chart_key: String,
                               val cny_inflow: String,
                               val cny_net_inflow: String,
                               val cny_outflow: String,
                               val cnyprice: String,
                               val coin_show: String,
                               val commission_ratio: String,
                               val current_turnover: String,
                               val current_vol: String,
                               val exch_key: String,
                               val exch_logo: String,
                               val exch_name: String,
                               val high_price: String,
                               val is_current_user_following: Boolean,
                               val low_price: String,
                               val pair_key: String,
                               val pair_name: String?,
                               val price: String,
                               val quantity_ratio: String,
                               val ranking: String,
                               val sub_title: String,
                               val supply_value: String,
                               val time_updated: Int,
                               val title: String,
                               val turnover_rate: String,
                               val usd_inflow: String,
                               val usd_net_inflow: String,
                               val usd_outflow: String,
                               val usdprice: String)
