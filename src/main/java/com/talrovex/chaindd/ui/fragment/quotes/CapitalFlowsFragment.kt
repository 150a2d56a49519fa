/*
 * Shows a ranking of trading pairs as two side-by-side vertical lists, a coin column and a
 * horizontally scrollable detail area, both fed from one shared list. After the view exists,
 * adapters are wired first, then listeners, then data is loaded. getData requests the "pairFlow"
 * ranking, replaces the shared list's contents and notifies both adapters, and pull-to-refresh
 * repeats that request. Every request's subscription is kept in a CompositeSubscription that is
 * cleared when the view is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.CapitalFlowsCoinAdapter
import com.talrovex.chaindd.ui.adapter.quote.CapitalFlowsDetailAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.widget.ChainddHorizontalScrollView
import kotlinx.android.synthetic.main.fragment_capital_flows.*
import rx.subscriptions.CompositeSubscription

class CapitalFlowsFragment : BaseFragment() {


    /**
     * Collects each request's subscription so onDestroyView can drop them all, keeping late
     * results from reaching views that are gone.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Single backing list handed to both adapters and mutated in place, so both adapters see the
     * same rows in the same order.
     */
    private val mList = ArrayList<TransactionPairData>()
    private lateinit var mCoinAdapter: CapitalFlowsCoinAdapter
    private lateinit var mDetailAdapter: CapitalFlowsDetailAdapter


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_capital_flows, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews creates the lateinit adapters that the callback in getData
        // notifies.
        initViews()
        initListener()
        getData()
    }

    private fun initViews() {
        tv_title.text = getString(R.string.capital_flows)
        mCoinAdapter = CapitalFlowsCoinAdapter(mList)
        coinRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        coinRecyclerView.adapter = mCoinAdapter

        mDetailAdapter = CapitalFlowsDetailAdapter(mList)
        detailRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        detailRecyclerView.adapter = mDetailAdapter
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            (requireActivity() as BaseActivity).getLastFragment<BaseFragment>().dismiss()
        }
        refreshLayout.setOnRefreshListener {
            getData()
        }
        // Keep the coin column and the detail columns scrolling together
        coinRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only the list the user is actually moving forwards its offset; the list moved by
                // scrollBy stays idle, so it does not echo the offset back and start a loop.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    detailRecyclerView?.scrollBy(dx, dy)
                }
            }
        })
        detailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    coinRecyclerView?.scrollBy(dx, dy)
                }
            }
        })
        scrollView.setOnScrollListener(object : ChainddHorizontalScrollView.OnScrollListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The shadow shows only once the horizontal area has left its leftmost position,
                // where l is 0.
                ivShadow.visibility = if (l == 0) View.GONE else View.VISIBLE
            }
        })
    }


    private fun getData() {
        // Fetches one page of the first 100 rows from offset 0; each refresh reloads this same
        // page rather than appending more.
        val query = mapOf("limit" to 100, "offset" to 0)
        val subscription = Api.createRX(QuotesService::class.java)
                .getRankingList("pairFlow", query)
                .subscribe(object : BaseSubscriber<ResultList<TransactionPairData>>() {
                    override fun onNext(result: ResultList<TransactionPairData>) {
                        refreshLayout.isRefreshing = false
                        val data = result.resultData
                        // The spinner has already been stopped above, so an error result ends the
                        // refresh but leaves the previous rows on screen.
                        if (result.isError) {
                            return
                        }
                        // Clear then addAll keeps the same list instance the adapters hold, so
                        // notifying them is enough to redraw.
                        mList.clear()
                        mList.addAll(data)
                        mCoinAdapter.notifyDataSetChanged()
                        mDetailAdapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        refreshLayout.isRefreshing = false
                    }
                })
        subscriptions.add(subscription)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes pending requests but leaves the composite usable, so a recreated
        // view can add new ones.
        subscriptions.clear()
    }
}
