/*
 * Shows capital-flow detail rows for trading pairs. Each row has CNY and USD prices formatted
 * through string resources, 24-hour turnover, net inflow, inflow, outflow and the 24-hour change,
 * with a sign and a color. setup runs inside with(containerView), so the synthetic view
 * references, tag and setOnClickListener all act on the row view. A tap opens MarketFragment2 for
 * the record's coin_show.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_capital_flows_detail.view.*

class CapitalFlowsDetailAdapter(private val mList: List<TransactionPairData>) : RecyclerView.Adapter<CapitalFlowsDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_capital_flows_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(ranking: TransactionPairData) = with(containerView) {
            val context = context
            // R.string.rmb and R.string.usd are format strings, each filled with the raw price
            // value from the record.
            val cnyPrice = context.getString(R.string.rmb, ranking.cnyprice)
            tv_cny_current_price.text = cnyPrice
            val usdPrice = context.getString(R.string.usd, ranking.usdprice)
            tv_usd_current_price.text = usdPrice
            tv_24h_turnover.text = ranking.current_turnover
            tv_net_inflow.text = ranking.cny_net_inflow
            tv_inflow.text = ranking.cny_inflow
            tv_outflow.text = ranking.cny_outflow

            // unparsable change values count as zero
            val rate = ranking.degree_24h.toFloatOrNull() ?: 0F

            // Only positive rates get a "+" prefix. Negative rates keep the "-" from Float's text,
            // and zero shows as "0.0%". For example, "1.5" becomes "+1.5%" and "-2" becomes
            // "-2.0%".
            val degree = when {
                rate > 0F -> {
                    "+${rate}%"
                }
                else -> "${rate}%"
            }
            // A positive rate uses c_ff4747, a negative rate uses c_3dbc9b, and zero, which
            // includes unparsable input, uses c_333333.
            val color = when {
                rate > 0F -> ContextCompat.getColor(context, R.color.c_ff4747)
                rate < 0F -> ContextCompat.getColor(context, R.color.c_3dbc9b)
                else -> ContextCompat.getColor(context, R.color.c_333333)

            }
            tv_rise_fall_range.apply {
                text = degree
                setTextColor(color)
            }

            // The record is stored in the row's tag so that the click opens the coin of the latest
            // bind.
            tag = ranking
            setOnClickListener {
                val fragment = MarketFragment2.newInstance((it.tag as TransactionPairData).coin_show)
                (it.context as BaseActivity).startFragment(fragment, MarketFragment2::class.java.name)
            }
        }

    }
}
