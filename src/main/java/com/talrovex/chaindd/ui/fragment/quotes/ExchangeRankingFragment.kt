/*
 * Shows an exchange ranking as two side-by-side lists: an exchange column and a horizontally
 * scrollable detail table. onViewCreated runs initViews, initListener and getData in that order,
 * because the data callback notifies both adapters. Both adapters read the same mList, so one
 * fetch fills both columns with rows that line up. Scroll listeners copy vertical scrolling from
 * each list to the other. The horizontal scroll offset shows or hides a shadow.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.ExchangeRanking
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.ExchangeAdapter
import com.talrovex.chaindd.ui.adapter.quote.ExchangeRankingAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.widget.ChainddHorizontalScrollView
import rx.subscriptions.CompositeSubscription

class ExchangeRankingFragment : BaseFragment() {

    /**
     * One list is shared by both adapters, so row i in each column is the same ExchangeRanking;
     * the mirrored scrolling depends on this.
     */
    private val mList = ArrayList<ExchangeRanking>()
    private lateinit var mExchangeAdapter: ExchangeAdapter
    private val subscriptions = CompositeSubscription()
    private lateinit var mRankingAdapter: ExchangeRankingAdapter

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_exchange_ranking, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData's callback calls notifyDataSetChanged on both lateinit adapters, so initViews
        // must run first.
        initViews()
        initListener()
        getData()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.exchange_ranking)
        mExchangeAdapter = ExchangeAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.exchangeRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mExchangeAdapter
        }
        // Uses the same mList as the exchange column, so the two lists always have the same item
        // count.
        mRankingAdapter = ExchangeRankingAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.detailRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mRankingAdapter
        }
    }

    private fun initListener(){
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            // Back dismisses the host activity's lastFragment instead of popping this fragment
            // directly.
            override fun onClick(v: View?) {
                (requireActivity() as BaseActivity).lastFragment.dismiss()
            }
        })
        // After the first load in onViewCreated, later loads come only from the user's pull
        // gesture.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
                override fun onRefresh() {
                    getData()
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.exchangeRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only a list that is being dragged or flung passes its movement on; the list
                // moved by scrollBy stays idle, so its own listener ignores that movement and the
                // two do not echo it back and forth.
                if(recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    // For example, dragging the exchange list 40 pixels calls scrollBy with a dy
                    // of 40 on the detail list, keeping both lists at the same row.
                    requireView().findViewById<RecyclerView>(R.id.detailRecyclerView)?.scrollBy(dx, dy)
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.detailRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    requireView().findViewById<RecyclerView>(R.id.exchangeRecyclerView)?.scrollBy(dx, dy)
                }
            }
        })
        requireView().findViewById<ChainddHorizontalScrollView>(R.id.scrollView).setOnScrollListener(object : ChainddHorizontalScrollView.OnScrollListener{
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The shadow shows whenever the table is scrolled sideways: l = 0 hides it, and l
                // = 12 shows it.
                requireView().findViewById<ImageView>(R.id.ivShadow).visibility = if(l == 0) View.GONE else View.VISIBLE
            }
        })
    }

    /**
     * Always asks for the first 100 entries from offset 0, so a refresh replaces the table and
     * does not load further pages.
     */
    fun getData() {
        subscriptions.add(Api.createRX(QuotesService::class.java).getExchangeRanking(mapOf(
            "limit" to "100",
            "offset" to "0"
        )).subscribe(object : BaseSubscriber<ResultList<ExchangeRanking>>(){
            override fun onNext(t: ResultList<ExchangeRanking>) {
                // The indicator is cleared before the isError check so error responses end it too.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                val datas = t.resultData
                if(t.isError)
                    return
                // Rows are replaced only on success; an error response keeps the previous table.
                mList.clear()
                mList.addAll(datas)
                mExchangeAdapter.notifyDataSetChanged()
                mRankingAdapter.notifyDataSetChanged()
            }

            // A failed request only stops the spinner; the rows shown before stay.
            override fun onError(e: Throwable) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
        }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are dropped when the fragment's view is destroyed.
        subscriptions.clear()
    }
}
