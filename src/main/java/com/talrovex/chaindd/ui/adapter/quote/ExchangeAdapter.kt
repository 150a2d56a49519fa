package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.GlideApp
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.ExchangeRanking
import com.talrovex.chaindd.ui.fragment.quotes.ExchangeTabsFragment

/**
 * The fixed left column of the exchange ranking: rank, logo and name. Row i matches row i of
 * ExchangeRankingAdapter.
 */
class ExchangeAdapter(private val mList: List<ExchangeRanking>) : RecyclerView.Adapter<ExchangeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_ranking_name, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position], position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setup(ranking: ExchangeRanking, position: Int) {
            // ranks start at 1
            itemView.findViewById<TextView>(R.id.tv_num).text = (position + 1).toString()
            itemView.findViewById<TextView>(R.id.tv_name).text = ranking.exch_name
            // The placeholder stays when the exchange has no logo.
            val ivLogo = itemView.findViewById<ImageView>(R.id.iv_logo)
            GlideApp.with(itemView.context).clear(ivLogo)
            ivLogo.setImageResource(R.drawable.ic_exchange_logo)
            ranking.exch_logo?.let {
                GlideApp.with(itemView.context).load(it).placeholder(R.drawable.ic_exchange_logo).into(ivLogo)
            }

            // The item is kept on the tag and read back in the click handler. The host must be a
            // BaseActivity.
            itemView.tag = ranking
            itemView.setOnClickListener {
                val exchange = it.tag as ExchangeRanking
                (it.context as BaseActivity).startFragment(ExchangeTabsFragment.newInstance(exchange.exch_name, exchange.exch_key), ExchangeTabsFragment::class.java.name)
            }
        }
    }
}
