/*
 * Shows the user's watchlist of trading pairs, or a card of recommended pairs when there is
 * nothing to list. With a stored user key it polls the user's subscribed pairs every 5 seconds,
 * and an error or empty result falls back to the recommendation card. Without a key it loads the
 * recommendations once, pre-selects every one, and lets the add button subscribe them in bulk.
 * Event-bus messages about login, logout and watchlist changes switch between these modes. Every
 * request and the polling timer share one CompositeSubscription, so clearing it stops all
 * in-flight work at once.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.bean.quotes.QuotesRecommend
import com.talrovex.chaindd.bean.quotes.TransactionPair
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.OptionalListAdapter
import com.talrovex.chaindd.ui.adapter.quote.OptionalRecommendAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.account.go2AccountLogin
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.widget.BtToast
import kotlinx.android.synthetic.main.fragment_optional_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class OptionalListFragment : BaseFragment() {

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registering here pairs with the unRegister in onDestroyView, so the fragment only
        // receives events while it has a view.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_optional_list, container, false)
    }

    // 推荐交易对适配器
    private lateinit var mRecommendAdapter: OptionalRecommendAdapter

    // 推荐交易对数据
    private val mRecommendList = arrayListOf<QuotesRecommend>()

    // 自选交易对适配器
    private lateinit var mOptionalListAdapter: OptionalListAdapter

    // 自选交易对数据
    private val mOptionalList = arrayListOf<TransactionPair>()

    /**
     * This holds the poll timer and every request; loopOptionalList and logout clear it, which
     * also cancels any pending recommendation or subscribe call.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onDestroyView() {
        // Polling and pending requests touch views, so they end with the view and restart in
        // onViewCreated. Events would restart polling, so the subscriber leaves with the view too
        // and is registered again in onChildCreateView.
        EventBusUtil.unRegister(this)
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recommendRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        optionalRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Both adapters wrap the same list instances, so later updates mutate these lists in place
        // and then call notifyDataSetChanged.
        mRecommendAdapter =
            OptionalRecommendAdapter(requireContext(), R.layout.item_optional_recommend, mRecommendList)

        mOptionalListAdapter =
            OptionalListAdapter(requireContext(), R.layout.item_optional_list, mOptionalList)

        recommendRecyclerView.adapter = mRecommendAdapter
        optionalRecyclerView.adapter = mOptionalListAdapter

        initListener()

        // The stored user key decides the starting mode: an empty or null key shows
        // recommendations, and any other value starts polling.
        val userKey = SharedPMananger.getInstance().userUniqueKey
        if (userKey.isNullOrEmpty()) {
            showRecommendList()
        } else {
            loopOptionalList()
        }
    }

    /**
     * 轮询显示自选数据
     */
    private fun loopOptionalList() {
        // Clearing first guarantees that only one interval runs, even when several events restart
        // polling in a row.
        subscriptions.clear()

        // With an initial delay of 0, the first fetch happens at once and then repeats at 5, 10,
        // 15 seconds and so on; each tick starts a new request that is added to the same
        // composite.
        val subscription = Observable.interval(0, 5, TimeUnit.SECONDS)
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    getOptionalList()
                }

                override fun onError(e: Throwable) {
                }

                override fun onCompleted() {
                }
            })

        subscriptions.add(subscription)
    }

    @Subscribe
    fun onLoginStateChanged(event: UsuallyEvent) {
        // A watchlist change just restarts polling so the list refreshes immediately.
        if (event.msg == UsuallyEvent.UPDATE_OPTIONAL_DATA
            || event.msg == UsuallyEvent.COMPLEX_OPTIONAL_CHANGED
        ) {
            loopOptionalList()
        } else if (event.msg == UsuallyEvent.LOGIN_SUCCESS) {
            resetViews()
            loopOptionalList()
        } else if (event.msg == UsuallyEvent.LOGOUT_SUCCESS) {
            // Polling stops before the switch, so a late poll result cannot show the watchlist
            // again after logout.
            subscriptions.clear()
            resetViews()
            showRecommendList()
        }
    }

    /**
     * All three sections are hidden; the next load then shows whichever section applies.
     */
    private fun resetViews() {
        clOptional.visibility = View.GONE
        recommendCard.visibility = View.GONE
        tvAddByMySelf.visibility = View.GONE
    }

    // 是否登录，没有登录就无法添加自选币种
    private fun isLogin(): Boolean {
        // This check has a side effect: when there is no key, it also sends the user to the login
        // screen.
        val hasUserKey = SharedPMananger.getInstance().userUniqueKey.isNotEmpty()

        if (!hasUserKey) {
            (requireActivity() as MainActivity).go2AccountLogin()
        }

        return hasUserKey
    }

    private fun initListener() {
        tvAdd.setOnClickListener {
            if (isLogin()) addRecommendTradingPair()
        }

        tvAddByMySelf.setOnClickListener {
            if (isLogin()) (requireActivity() as BaseActivity).startFragment(
                AddOptionalFragment(),
                "AddOptionalFragment"
            )
        }

        addOptionalCard.setOnClickListener {
            if (isLogin()) (requireActivity() as BaseActivity).startFragment(
                AddOptionalFragment(),
                "AddOptionalFragment"
            )
        }
    }

    // 添加推荐交易对
    private fun addRecommendTradingPair() {
        // With no recommendations loaded there is nothing to send, so the method returns without
        // showing a message.
        if (mRecommendList.size <= 0) return

        val map = HashMap<String, MutableList<String>>()

        // Followed recommendations are grouped by pair key; for example, items (p1,e1), (p1,e2)
        // and (p2,e1) become {p1:[e1,e2], p2:[e1]}.
        for (recommend in mRecommendList) {
            if (recommend.is_current_user_following) {
                val key = recommend.pair_key
                if (map.containsKey(key)) {
                    map[key]?.add(recommend.exch_key)
                } else {
                    map[key] = mutableListOf(recommend.exch_key)
                }
            }
        }

        if (map.isEmpty()) {
            BtToast.makeText("请至少选择一个币种")
            return
        }

        // The grouped map is sent as a JSON object of pair key to exchange keys.
        val subs = Gson().toJson(map)
        val subscription = Api.createRX(QuotesService::class.java)
            .postMktSubscribe(subs)
            .subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    if (!t.isError) {
                        // On success, polling restarts so the new pairs appear at once, and other
                        // screens are notified through the event below.
                        loopOptionalList()

                        // 通知已添加推荐的自选交易对
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.OPTIONAL_ADD_RECOMMEND))
                    }
                }
            })

        subscriptions.add(subscription)
    }

    private fun showRecommendList() {
        // Recommendations are fetched only once; after that the cached list is reused and only the
        // card is shown again.
        if (mRecommendList.isEmpty()) {
            val subscription = Api.createApi(QuotesService::class.java)
                .getQuotesRecommend(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<ResultList<QuotesRecommend>>() {
                    override fun onNext(t: ResultList<QuotesRecommend>) {
                        val data = t.resultData
                        if (!t.isError) {
                            // An error or an empty result leaves the card hidden.
                            if (!data.isNullOrEmpty()) {
                                showRecommendCard()
                                for (item in data) {
                                    // Every recommendation starts out marked as followed, so
                                    // addRecommendTradingPair includes each one unless the flag
                                    // has been changed before then.
                                    item.is_current_user_following = true
                                }
                                mRecommendList.clear()
                                mRecommendList.addAll(data)
                                mRecommendAdapter.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })

            subscriptions.add(subscription)
        } else {
            showRecommendCard()
        }
    }

    private fun showRecommendCard() {
        clOptional.visibility = View.GONE
        cardGroup.visibility = View.VISIBLE
    }

    private fun getOptionalList() {
        var subscription = Api.createApi(QuotesService::class.java).getMktSubscribe().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<ResultList<TransactionPair>>() {
                override fun onNext(t: ResultList<TransactionPair>) {
                    val data = t.resultData
                    // An error or an empty watchlist falls back to the recommendation card;
                    // because that list is cached, polls after the first do not fetch it again.
                    if (!t.isError && !data.isNullOrEmpty()) {
                        showOptionalList()
                        mOptionalList.clear()
                        mOptionalList.addAll(data)
                        mOptionalListAdapter.notifyDataSetChanged()
                    } else {
                        showRecommendList()
                    }
                }

                override fun onError(e: Throwable) {
                }
            })

        subscriptions.add(subscription)
    }

    private fun showOptionalList() {
        clOptional.visibility = View.VISIBLE
        cardGroup.visibility = View.GONE
    }
}
