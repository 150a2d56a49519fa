/*
 * Holds one report's name, intro, publish time, link and is_member flag.
 */
package com.talrovex.chaindd.dto.vip

data class VipReportDto(val report_name: String, val intro: String, val time_published: String, val redirect_url: String, val is_member: Boolean)
