/*
 * Shows coin search results, each row with a formatted label and a logo, and opens MarketFragment2
 * for the tapped coin. All binding happens in ViewHolder.setup, a nested rather than inner class,
 * so it reads no adapter state.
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
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import com.talrovex.chaindd.util.KeyboardUtil

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_coin_search.*
import kotlinx.android.synthetic.main.item_coin_search.view.*

class CoinSearchAdapter(private val mList: List<SearchResult.Coin>) : RecyclerView.Adapter<CoinSearchAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_search,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int = mList.size

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer{

        fun setup(coin: SearchResult.Coin){
            // The string resource gets coin_show, coin_cnname and coin_enname as format arguments,
            // in that order.
            tvContent.text = containerView.resources.getString(R.string.item_coin_search,coin.coin_show,coin.coin_cnname,coin.coin_enname)
            // A present logo URL loads with the fallback icon as placeholder. When it is null, the
            // row's pending Glide request is cleared first, so a recycled row cannot later get an
            // earlier coin's image, and then the fallback icon is set.
            coin.coin_logo?.let { GlideApp.with(containerView.context).load(it).placeholder(R.drawable.not_found_coin_icon).into(containerView.ivLogo) }
                ?: run {
                    GlideApp.with(containerView.context).clear(containerView.ivLogo)
                    containerView.ivLogo.setImageResource(R.drawable.not_found_coin_icon)
                }
            containerView.tag = coin
            containerView.setOnClickListener {
                // The keyboard is hidden before navigating, so it does not stay open over the
                // market screen.
                KeyboardUtil.hideKeyboard(it)
                var fragment = MarketFragment2.newInstance((it.tag as SearchResult.Coin).coin_show)
                (containerView.context as BaseActivity).startFragment(fragment,MarketFragment2::class.java.name)
            }
        }
    }
}
