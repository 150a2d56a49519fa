/*
 * Shows exchange search results as rows with a name and a logo, and opens the exchange's
 * BourseFragment when a row is tapped. Each bound SearchResult.Exchange is stored in the row's
 * tag, so the click listener reads the item currently bound to that recycled view rather than one
 * captured when the listener was made.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.GlideApp
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.SearchResult
import com.talrovex.chaindd.ui.fragment.BourseFragment
import com.talrovex.chaindd.util.KeyboardUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_exchange_search.*

/**
 * 交易所搜索结果列表
 */
class ExchangeSearchAdapter(private val mList: List<SearchResult.Exchange>) : RecyclerView.Adapter<ExchangeSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exchange_search, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(exchange: SearchResult.Exchange) {
            tvContent.text = exchange.exch_name
            // The logo is loaded only when exch_logo is non-null, and ic_exchange_logo is shown
            // while Glide loads it.
            exchange.exch_logo?.let {
                GlideApp.with(containerView.context).load(it).placeholder(R.drawable.ic_exchange_logo).into(ivLogo)
            }
            containerView.tag = exchange
            // On a tap, the clicked view is passed to KeyboardUtil.hideKeyboard before the
            // fragment starts.
            containerView.setOnClickListener { view ->
                KeyboardUtil.hideKeyboard(view)
                // The view's context must be a BaseActivity, or the cast fails. BourseFragment
                // gets exch_key, exch_name and null.
                val exchange = view.tag as SearchResult.Exchange
                (view.context as BaseActivity).startFragment(BourseFragment.newInstance(exchange.exch_key, exchange.exch_name, null), BourseFragment::class.java.name)
            }
        }
    }
}
