/*
 * Binds each ExchangeRanking to a row of the detail table. The four flow strings are shown as
 * received. The net-inflow share is parsed to a float, and that float picks the color and the
 * sign. Row i lines up with the name column only while both adapters see lists of the same order
 * and size.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.ExchangeRanking
import com.talrovex.chaindd.ui.fragment.quotes.ExchangeTabsFragment

/**
 * The horizontally scrolled detail table of the exchange ranking: 24h turnover, inflow, outflow,
 * net inflow and its share. Row i matches row i of ExchangeAdapter.
 */
class ExchangeRankingAdapter(private val mList: List<ExchangeRanking>) : RecyclerView.Adapter<ExchangeRankingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_ranking_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setup(ranking: ExchangeRanking) {
            val context = itemView.context
            // The four flow strings are shown as they come, with no formatting and no sign added.
            itemView.findViewById<TextView>(R.id.tv_24h_turnover).text = ranking.current_turnover
            itemView.findViewById<TextView>(R.id.tv_inflow).text = ranking.cnyInflow
            itemView.findViewById<TextView>(R.id.tv_outflow).text = ranking.cnyOutflow
            itemView.findViewById<TextView>(R.id.tv_net_inflow).text = ranking.cnyNetInflow

            // Unparsable values count as zero. Only positives get a "+": "2.5" shows "+2.5%",
            // "-1.2" shows "-1.2%".
            val degree = ranking.NetInflowDeg.toFloatOrNull() ?: 0F
            // A positive value picks c_ff4747, a negative one c_3dbc9b, and zero picks c_333333.
            // An empty or non-numeric string parses to 0, so it gets c_333333 and shows "0.0%".
            val color = when {
                degree > 0F -> ContextCompat.getColor(context, R.color.c_ff4747)
                degree < 0F -> ContextCompat.getColor(context, R.color.c_3dbc9b)
                else -> ContextCompat.getColor(context, R.color.c_333333)
            }
            itemView.findViewById<TextView>(R.id.tv_rise_fall_range).apply {
                // The parsed float is printed, not the source string, so "2.50" shows "+2.5%" and
                // "3" shows "+3.0%".
                text = if (degree > 0F) "+$degree%" else "$degree%"
                setTextColor(color)
            }

            // Same target as the name column. The host must be a BaseActivity.
            itemView.tag = ranking
            // The tag is reset on each bind, so a recycled row opens the exchange it shows now.
            itemView.setOnClickListener {
                val exchange = it.tag as ExchangeRanking
                (it.context as BaseActivity).startFragment(ExchangeTabsFragment.newInstance(exchange.exch_name, exchange.exch_key), ExchangeTabsFragment::class.java.name)
            }
        }
    }
}
