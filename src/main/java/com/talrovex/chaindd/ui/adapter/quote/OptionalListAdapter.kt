/*
 * Binds the user's watched trading pairs into rows through CommonAdapter.convert, with the pair,
 * prices and 24-hour change. A tap opens MarketFragment2 for the pair's coin_show, and a long
 * press shows a BtOptionalPopupWindow for that pair. Both listeners read the pair from the row
 * tag, so they act on the item currently bound to the recycled row.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPair
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import com.talrovex.chaindd.widget.BtOptionalPopupWindow
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.dip

/**
 * 行情中自选交易对列表适配器
 */
class OptionalListAdapter(context: Context, layoutId: Int, datas: List<TransactionPair>)
    : CommonAdapter<TransactionPair>(context, layoutId, datas) {

    override fun convert(holder: ViewHolder, pair: TransactionPair, position: Int) {
        // pair_name must contain a "/" when non-null, since the second part is read directly.
        pair.pair_name?.split("/")?.let {
            holder.setText(R.id.tv_trading_pair_left, it[0])
            holder.setText(R.id.tv_trading_pair_right, "/" + it[1])
        }
        holder.setText(R.id.tv_exchange, pair.exch_name)
        holder.setText(R.id.tv_price_rmb, "¥" + pair.cnyprice)
        holder.setText(R.id.tv_price_usd, "$" + pair.usdprice)
        // A null or non-numeric degree_24h becomes 0 and shows "0.0%" in black. "1.5" shows
        // "+1.5%" in c_ff4747, and negative values use c_3dbc9b.
        val rate = pair.degree_24h?.toFloatOrNull() ?: 0f
        rate.let {
            val rateStr = if (it > 0) "+${it}%" else "${it}%"
            val textColor = when {
                it > 0 -> ContextCompat.getColor(mContext, R.color.c_ff4747)
                it < 0 -> ContextCompat.getColor(mContext, R.color.c_3dbc9b)
                else -> Color.BLACK
            }
            holder.setTextColor(R.id.tv_gain, textColor)
            holder.setText(R.id.tv_gain, rateStr)
        }
        holder.itemView.tag = pair
        holder.itemView.setOnClickListener { view ->
            val transactionPair = view.tag as TransactionPair
            (mContext as BaseActivity).startFragment(MarketFragment2.newInstance(transactionPair.coin_show), MarketFragment2::class.java.name)
        }
        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.itemView.setOnLongClickListener { view ->
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val transactionPair = view.tag as TransactionPair
            val popupWindow = BtOptionalPopupWindow(mContext, transactionPair)
            // The popup's x is half the row width minus 50dp, and its y is the row's top in the
            // window. For example, a 1080px row at density 3 gives 540 − 150 = 390px. NO_GRAVITY
            // makes these plain window coordinates.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.width / 2 - (view.context).dip(50), location[1])
            true
        }
    }
}
