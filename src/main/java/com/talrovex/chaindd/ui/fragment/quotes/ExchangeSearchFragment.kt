/*
 * Shows the exchange matches from search results posted on EventBus. The fragment registers when
 * its view is inflated and unregisters in onDestroyView. Each SearchResult event replaces the list
 * behind the adapter and shows or hides a no-result group.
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
import com.talrovex.chaindd.ui.adapter.quote.ExchangeSearchAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import org.greenrobot.eventbus.Subscribe

class ExchangeSearchFragment: BaseFragment() {
    private lateinit var mAdapter: ExchangeSearchAdapter
    private val mList = mutableListOf<SearchResult.Exchange>()

    /**
     * Registering here pairs with the unregister in onDestroyView each time the view is created
     * again.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Subscribe on EventBus
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_exchange_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = ExchangeSearchAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    override fun onDestroyView() {
        // Unregistering first stops further events from reaching onSearchResult, which reads views
        // through requireView.
        EventBusUtil.unRegister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onSearchResult(result: SearchResult){
        // Each event replaces the whole list instead of adding to it.
        mList.apply {
            clear()
            addAll(result.exchange)
            // isEmpty is checked after addAll, so zero matches shows the no-result group and one
            // match hides it.
            requireView().findViewById<Group>(R.id.groupNoResult).visibility = if(isEmpty()) View.VISIBLE else View.GONE
            mAdapter.notifyDataSetChanged()
        }
    }
}
