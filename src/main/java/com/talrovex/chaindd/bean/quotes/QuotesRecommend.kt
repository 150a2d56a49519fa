/*
 * Holds one quotes entry; every field is read-only except is_current_user_following, a var so the
 * follow state can change in place.
 */
package com.talrovex.chaindd.bean.quotes

data class QuotesRecommend(
    val coin_show: String,
    val exch_key: String,
    val exch_name: String,
    var is_current_user_following: Boolean,
    val pair_key: String,
    val pair_name: String,
    val subtitle: String,
    val time_updated: Int,
    val title: String
)
