/*
 * Shows one ranking of trading pairs, chosen by the `type` argument, and refreshes it by polling
 * the server every 10 seconds. Each response replaces the shared list in place and tells the
 * adapter. The `rise` type starts polling as soon as its view exists. Other types start only when
 * a `RankingLoopEvent` with their type arrives over EventBus. The timer and every in-flight
 * request share one `CompositeSubscription`, which is cleared on each event and on destroy.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.quotes.TransactionPairData
import com.talrovex.chaindd.event.quotes.RankingLoopEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.RankingListAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_ranking_list.view.*

import org.greenrobot.eventbus.Subscribe

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * 排行榜列表
 */
class RankingListFragment : BaseFragment() {

    private lateinit var mAdapter: RankingListAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Holds both the interval timer and each pending request, so one `clear()` stops polling and
     * cancels outstanding calls, and the composite stays usable afterwards.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Stays empty until `onViewCreated` reads the `type` argument; a missing argument leaves it
     * empty.
     */
    private var mType: String = ""
    /**
     * The same list object the adapter displays; it is only mutated in place, never reassigned.
     */
    private val mList = ArrayList<TransactionPairData>()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        // Registration happens here so events can reach `onRecevieLoopEvent` before the view is
        // set up.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_ranking_list, container, false)
    }

    @Subscribe
    fun onRecevieLoopEvent(event: RankingLoopEvent) {
        // Every subscription is cleared before the type check. An event for another type therefore
        // still stops this fragment's polling: a `fall` fragment receiving a `rise` event goes
        // idle.
        subscriptions.clear()
        if (event.type == this.mType) loopRequestData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(ARG_TYPE)?.let {
            this.mType = it
        }
        mAdapter = RankingListAdapter(requireContext(), R.layout.item_ranking_list, mList, mType)

        mLayoutManager = LinearLayoutManager(requireContext())
        requireView().recyclerView.layoutManager = mLayoutManager
        requireView().recyclerView.adapter = mAdapter
        // Only the `rise` ranking starts polling by itself; the others wait for a matching event.
        if (mType == TYPE_RISE) {
            loopRequestData()
        }
    }

    /**
     * 轮询取数据
     */
    private fun loopRequestData() {
        // `interval(0, 10, SECONDS)` fires at once and then every 10 seconds, so requests go out
        // at 0s, 10s, 20s and so on until the subscription is cleared.
        subscriptions.add(
                Observable.interval(0, 10, TimeUnit.SECONDS)
                        .subscribe(object : Observer<Any> {
                            override fun onCompleted() {

                            }

                            override fun onError(e: Throwable?) {
                            }

                            override fun onNext(t: Any?) {
                                getData()
                            }

                        }))
    }

    private fun getData() {
        // Always asks for the first page of at most 100 entries.
        val param = mapOf("limit" to 100, "offset" to 0)
        // The variable is declared first so `doAfterTerminate` can remove this request from the
        // composite when it finishes. Without that, each tick would leave a finished subscription
        // behind.
        var subscription: Subscription? = null
        subscription = Api.createRX(QuotesService::class.java)
                .getRankingList(mType, param)
                .doAfterTerminate { subscription?.let { subscriptions.remove(it) } }
                .subscribe(object : BaseSubscriber<ResultList<TransactionPairData>>() {
                    override fun onNext(result: ResultList<TransactionPairData>?) {
                        val list = result?.resultData
                        // An error result returns before `clear()`, so the previous list stays on
                        // screen.
                        if (result?.isError == true) return
                        mList.clear()
                        mList.addAll(list!!)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Failures are ignored here, and the interval's next tick issues a fresh
                    // request.
                    override fun onError(e: Throwable?) {
                    }
                })
        // Adding the request lets `clear()` cancel it while it is still running.
        subscriptions.add(subscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    companion object {

        private const val ARG_TYPE = "type"
        /**
         * These values are passed as the ranking type to `getRankingList` and to the adapter.
         */
        const val TYPE_PAIR_VOL = "pairVol" //24小时成交
        const val TYPE_TURNOVER_RATE = "turnoverRate" //24小时换手
        const val TYPE_SUPPLY_VALUE = "supplyValue"  //流通市值
        const val TYPE_RISE = "rise"  //涨幅
        const val TYPE_FALL = "fall"  //跌幅

        /**
         * The type is stored in the fragment's arguments, so it is read back in `onViewCreated`
         * and survives fragment recreation.
         */
        @JvmStatic
        fun newInstance(type: String) =
                RankingListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TYPE, type)
                    }
                }
    }
}
