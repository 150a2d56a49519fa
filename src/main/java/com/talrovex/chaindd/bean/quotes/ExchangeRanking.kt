package com.talrovex.chaindd.bean.quotes

/**
 * description:  交易所实力榜
 */
data class ExchangeRanking(val NetInflowDeg: String,
                      val cnyInflow: String,
                      val cnyNetInflow: String,
                      val cnyOutflow: String,
                      val current_turnover: String,
                      val exch_key: String,
                      val exch_logo: String?,
                      val exch_name: String,
                      val usdInflow: String,
                      val usdNetInflow: String,
                      val usdOutflow: String,
                      val usd_current_turnover: String)
