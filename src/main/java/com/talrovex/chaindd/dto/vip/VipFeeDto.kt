/*
 * Holds fee data; prices and countdown stay strings, only discount is Boolean.
 */
package com.talrovex.chaindd.dto.vip

data class VipFeeDto(val countdown: String, val discount: Boolean, val original_price: String, val price: String)
