/*
 * Holds one rights entry as three strings: name, redirect URL, icon.
 */
package com.talrovex.chaindd.dto.vip

data class VipRightsDto(val equity_name: String, val redirect_url: String, val icon: String)
