/*
 * Binds one ranking row for a trading pair, showing its base and quote currency, exchange name,
 * CNY and USD prices, and a value column whose content depends on the type passed in at
 * construction. The type selects one of four branches that fill tv_change, and any other type
 * leaves tv_change as it is. Tapping a row opens MarketFragment2 for the pair's coin_show. The
 * adapter's context must be a BaseActivity, because the click handler casts to it to start the
 * fragment.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.content.Context

import androidx.core.content.ContextCompat

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import com.talrovex.chaindd.util.NumberUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class RankingListAdapter(context: Context, layoutId: Int, datas: List<TransactionPairData>, val type: String) :
        CommonAdapter<TransactionPairData>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, ranking: TransactionPairData, position: Int) {
        // For "BTC/USDT", tv_currency gets "BTC" and tv_standard gets "/USDT"; a null pair_name
        // skips both texts.
        ranking.pair_name?.split("/")?.let {
            holder.setText(R.id.tv_currency, it[0])
            holder.setText(R.id.tv_standard, "/${it[1]}")
        }
        holder.setText(R.id.tv_transaction_platform, ranking.exch_name)
        holder.setText(R.id.tv_cny_price, "¥${ranking.cnyprice}")
        holder.setText(R.id.tv_usd_price, "$${ranking.usdprice}")
        when (type) {
            "supplyValue" -> {
                holder.setTextColor(R.id.tv_change, ContextCompat.getColor(mContext, R.color.c_333333))
                // If supply_value does not parse as a number, or getTurnOver24H returns null,
                // tv_change is not set.
                ranking.supply_value.toDoubleOrNull()?.let {
                    NumberUtil.getTurnOver24H(it)?.let { turnOver24H -> holder.setText(R.id.tv_change, turnOver24H) }
                }
            }
            "pairVol" -> {
                holder.setTextColor(R.id.tv_change, ContextCompat.getColor(mContext, R.color.c_333333))
                ranking.current_vol.toDoubleOrNull()?.let {
                    NumberUtil.getTurnOver24H(it)?.let { turnOver24H -> holder.setText(R.id.tv_change, turnOver24H) }
                }
            }
            "rise", "fall" -> {
                // A missing or unparseable degree_24h counts as 0. "3.5" shows "+3.5%" in
                // c_3dbc9b, "-2" shows "-2.0%" in c_ff4747, and 0 shows "0.0%" in c_333333.
                val rising = ranking.degree_24h.toFloatOrNull() ?: 0f
                val riseOrFall = if (rising > 0) "+$rising%" else "$rising%"
                val color = if (rising < 0) ContextCompat.getColor(mContext, R.color.c_ff4747)
                else if (rising > 0) ContextCompat.getColor(mContext, R.color.c_3dbc9b)
                else ContextCompat.getColor(mContext, R.color.c_333333)
                holder.setTextColor(R.id.tv_change, color)
                holder.setText(R.id.tv_change, riseOrFall)
            }
            "turnoverRate" -> {
                holder.setTextColor(R.id.tv_change, ContextCompat.getColor(mContext, R.color.c_333333))
                val turnoverRate = ranking.turnover_rate
                // A null or empty turnover_rate shows "0%"; otherwise "%" is appended as-is, so
                // "1.2" shows "1.2%".
                holder.setText(R.id.tv_change, if (turnoverRate.isNullOrEmpty()) "0%" else "$turnoverRate%")
            }
        }
        // The bound item is stored on the view so the click handler reads it back from the tag.
        holder.itemView.tag = ranking
        holder.itemView.setOnClickListener {
            val data = it.tag as TransactionPairData
            val marketFragment2 = MarketFragment2.newInstance(data.coin_show)
            (mContext as BaseActivity).startFragment(marketFragment2, MarketFragment2::class.java.name)
        }
    }
}
