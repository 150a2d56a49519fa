/*
 * Holds integer counts for named bands, plus rise, fall, error and total. All values are
 * immutable, and a data class compares them by field.
 */
package com.talrovex.chaindd.bean.quotes

data class MarketDistribution(
    val error: Int,
    val fall: Int,
    val less_than_minus_ten: Int,
    val minus_seven_to_minus_three: Int,
    val minus_ten_to_minus_seven: Int,
    val minus_three_to_zero: Int,
    val more_than_ten: Int,
    val rise: Int,
    val seven_to_ten: Int,
    val three_to_seven: Int,
    val total: Int,
    val zero_to_three: Int
)
