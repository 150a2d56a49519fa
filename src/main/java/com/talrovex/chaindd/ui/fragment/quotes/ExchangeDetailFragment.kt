/*
 * Shows the trading-pair rows for one exchange and coin, fetched through QuotesService, and opens
 * a BourseFragment when a row is tapped. newInstance stores the two values in the arguments bundle
 * and onCreate reads them back into mExch and mCoin. onViewCreated hooks the adapter to the shared
 * mList, and the refresh layout's listener calls getData. A successful response replaces mList and
 * notifies the adapter. Each request is held in subscriptions, which onDestroyView clears.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.ExchangeTxPairDataAdapter
import com.talrovex.chaindd.ui.fragment.BourseFragment
import rx.subscriptions.CompositeSubscription

/**
 * Bundle keys written by newInstance and read by onCreate; renaming one without the other leaves
 * mExch and mCoin null.
 */
private const val ARG_EXCH = "exch"
private const val ARG_COIN = "coin"

class ExchangeDetailFragment: Fragment() {
    private var mExch: String? = null
    private var mCoin: String? = null
    /**
     * Holds every request started by getData so onDestroyView can drop them all together.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Handed to the adapter by reference; getData changes it in place instead of replacing it, so
     * the adapter sees new rows after notifyDataSetChanged.
     */
    private val mList = mutableListOf<TransactionPairData>()

    private lateinit var mAdapter: ExchangeTxPairDataAdapter

    companion object {
        @JvmStatic
        fun newInstance(exch: String?, coin: String?): ExchangeDetailFragment {
            val fragment = ExchangeDetailFragment()
            val args = Bundle()
            args.putString(ARG_EXCH, exch)
            args.putString(ARG_COIN, coin)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an arguments bundle both fields stay null.
        arguments?.let {
            mExch = it.getString(ARG_EXCH)
            mCoin = it.getString(ARG_COIN)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built again on each view creation but always over the same mList, so rows loaded earlier
        // reappear.
        mAdapter = ExchangeTxPairDataAdapter(mList)
        // A tapped row opens a BourseFragment keyed by its exchange key, exchange name and pair
        // key; the cast throws if the host is not a BaseActivity.
        mAdapter.itemClickListener = { data: TransactionPairData ->
            (requireActivity() as BaseActivity).startFragment(
                BourseFragment.newInstance(
                    data.exch_key,
                    data.exch_name,
                    data.pair_key
                ), BourseFragment::class.java.name)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    getData()
                }
            })
            // autoRefresh starts the refresh and fires the listener above, so the first load also
            // goes through getData.
            autoRefresh()
        }
    }

    private fun getData(){
        subscriptions.add(Api.createRX(QuotesService::class.java)
            .getExchangeTxPairDataList(mExch, mCoin)
            .subscribe(object : BaseSubscriber<ResultList<TransactionPairData>>(){
                override fun onNext(t: ResultList<TransactionPairData>) {
                    // The spinner is stopped before the isError check so an error response does
                    // not leave it running.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    if(t.isError)
                        return
                    // Clearing first means each refresh replaces the rows and repeated pulls never
                    // duplicate them.
                    mList.clear()
                    mList.addAll(t.resultData)
                    mAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // mList is untouched on failure, so the rows already shown stay.
                    e?.printStackTrace()
                }
            }))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exchange_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes pending requests but leaves the container usable, so getData can
        // add requests after the view is created again.
        subscriptions.clear()
    }


}
