/*
 * Binds an exchange's trading-pair quotes into ranking rows, each showing the split pair name, the
 * exchange, CNY and USD prices and a coloured 24-hour change. Clicks are not handled here but
 * passed to the optional itemClickListener set by the owner. ViewHolder is inner and reads that
 * property at click time, so setting it after binding still takes effect.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_ranking_list.*
import org.jetbrains.anko.textColor

/**
 * 交易所交易对列表适配器
 */
class ExchangeTxPairDataAdapter(private val mList: List<TransactionPairData>) : RecyclerView.Adapter<ExchangeTxPairDataAdapter.ViewHolder>() {

    /**
     * While this is null, tapping a row does nothing.
     */
    var itemClickListener: ((item: TransactionPairData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(data: TransactionPairData) {
            // "BTC/USDT" becomes "BTC" and "/USDT". pair_name must contain a "/" because the
            // second part is read directly.
            data.pair_name?.split("/")?.let {
                tv_trading_pair_left.text = it[0]
                tv_trading_pair_right.text = "/" + it[1]
            }
            tv_exchange.text = data.exch_name
            tv_price_rmb.text = "¥" + data.cnyprice
            tv_price_usd.text = "$" + data.usdprice
            (data.degree_24h.toFloatOrNull() ?: 0f).let {
                val rateStr = if (it > 0) "+${it}%" else "${it}%"
                val textColor = when {
                    it > 0 -> ContextCompat.getColor(containerView.context, R.color.c_ff4747)
                    it < 0 -> ContextCompat.getColor(containerView.context, R.color.c_3dbc9b)
                    else -> ContextCompat.getColor(containerView.context, R.color.c_333333)
                }
                tv_right.textColor = textColor
                tv_right.text = rateStr
            }
            // The tag holds the bound item, so the listener reports the data currently shown in
            // this recycled row.
            this.itemView.tag = data
            this.itemView.setOnClickListener { view ->
                val transactionPairData = view.tag as TransactionPairData
                itemClickListener?.invoke(transactionPairData)
            }
        }

    }
}
