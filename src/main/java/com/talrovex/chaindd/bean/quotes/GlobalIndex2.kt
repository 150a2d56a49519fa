package com.talrovex.chaindd.bean.quotes

/**
 * description:  全球指数数据
 */
data class GlobalIndex2(val cnychange_value: String,
                        val cnyprice: String,
                        val coin_show: String,
                        val degree: String,
                        val indexkey: String,
                        val usdchange_value: String,
                        val usdprice: String,
                        val world_name: String)
