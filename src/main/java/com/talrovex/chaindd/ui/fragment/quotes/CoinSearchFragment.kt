/*
 * Shows the coin part of a search as a list. It takes SearchResult events while its view exists,
 * copies their coin entries into the adapter's list and toggles a no-result message.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.quotes.SearchResult
import com.talrovex.chaindd.ui.adapter.quote.CoinSearchAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil

import org.greenrobot.eventbus.Subscribe

/**
 * 币种搜索tab
 *
 */
class CoinSearchFragment : BaseFragment() {
    private lateinit var mAdapter: CoinSearchAdapter
    /**
     * Shared with CoinSearchAdapter, so it is refilled in place rather than replaced.
     */
    private val mList: MutableList<SearchResult.Coin> = mutableListOf()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before the view exists. onSearchResult needs requireView and mAdapter, so
        // events must not arrive before onViewCreated.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_coin_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = CoinSearchAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    override fun onDestroyView() {
        // Registered again when the view is recreated.
        EventBusUtil.unRegister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onSearchResult(result: SearchResult) {
        mList.clear()
        mList.addAll(result.coin)
        requireView().findViewById<Group>(R.id.groupNoResult).visibility = if (mList.isEmpty()) View.VISIBLE else View.GONE
        mAdapter.notifyDataSetChanged()
    }
}
