/*
 * Lists trading pairs in a capital-flow ranking, one row per pair showing the pair name split on
 * "/" and the exchange name. Tapping a row opens MarketFragment2 for that record's coin_show
 * through the hosting BaseActivity.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_capital_flows_coin.view.*

class CapitalFlowsCoinAdapter(private val mList: List<TransactionPairData>) : RecyclerView.Adapter<CapitalFlowsCoinAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_capital_flows_coin, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(ranking: TransactionPairData) {
            // If pair_name is null, both pair views are left untouched. For example, "BTC/USDT"
            // shows "BTC" on the left and "/USDT" on the right. Only the first two segments are
            // shown, so "A/B/C" shows "A" and "/B".
            ranking.pair_name?.let {
                val split = it.split("/")
                containerView.tv_trading_pair_left.text = split[0]
                containerView.tv_trading_pair_right.text = "/${split[1]}"
            }
            containerView.tvExchange.text = ranking.exch_name

            // The record is kept in the row's tag and read back at click time. That way the single
            // listener always opens the coin of the most recently bound record.
            containerView.tag = ranking
            containerView.setOnClickListener {
                val fragment = MarketFragment2.newInstance((it.tag as TransactionPairData).coin_show)
                (it.context as BaseActivity).startFragment(fragment, MarketFragment2::class.java.name)
            }
        }
    }
}
