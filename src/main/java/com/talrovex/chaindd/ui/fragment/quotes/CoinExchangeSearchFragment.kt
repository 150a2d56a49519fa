/*
 * Runs a combined coin and exchange search screen. While the search box is empty, it shows saved
 * search history plus hot coin and hot exchange tags. Once text is entered, it hides those and
 * shows a two-tab pager of results. Each text change starts a network search, and a successful
 * result is posted on the default EventBus for the tab fragments to render; only the latest search
 * subscription is kept alive. Every network subscription joins one CompositeSubscription that is
 * cleared with the view, and the tag adapters hold the member lists, so those lists are refilled
 * in place and then notified.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.ExchangeRanking
import com.talrovex.chaindd.bean.quotes.HotCoin
import com.talrovex.chaindd.bean.quotes.SearchResult
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.CoinService
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.sqhelper.CoinSearchDaoUtils
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.BourseFragment
import com.talrovex.chaindd.util.KeyboardUtil
import com.talrovex.chaindd.widget.BtToast
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus

import rx.Subscription
import rx.subscriptions.CompositeSubscription

class CoinExchangeSearchFragment : BaseFragment() {
    /**
     * Holds the network subscriptions so onDestroyView can unsubscribe them together; their
     * callbacks call requireView, which would throw once the view is gone.
     */
    private val mSubscriptions = CompositeSubscription()
    /**
     * The most recent search; removing it from mSubscriptions unsubscribes it, so an earlier,
     * slower search cannot post results after a newer one has started.
     */
    private var mSearchSubscription: Subscription? = null
    /**
     * Backing list shared with the history TagAdapter; it must be cleared and refilled rather than
     * reassigned, or the adapter would keep drawing the old list.
     */
    private val mHistoryList = ArrayList<String>()

    /**
     * Backing lists for the hot exchange and hot coin TagAdapters, refilled in place for the same
     * reason as mHistoryList.
     */
    private val mExchangeList = mutableListOf<ExchangeRanking>()
    private val mHotCoinList = mutableListOf<HotCoin>()

    /**
     * Tab titles, read by PagerAdapter with the same index as fragments.
     */
    private val titles = arrayOf("币种", "交易所")

    /**
     * Created once with this fragment, so PagerAdapter.getItem returns these same two instances
     * each time the view is rebuilt.
     */
    private val fragments = arrayListOf<Fragment>(CoinSearchFragment(), ExchangeSearchFragment())

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coin_exchange_search, container, false)
    }

    /**
     * initViews must run before notifyHistoryData, because notifyHistoryData calls
     * notifyDataChanged on the history adapter that initViews installs. The two hot lists load
     * asynchronously and refresh their own tags when data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
        notifyHistoryData()
        getHotCoins()
        getHotExchanges()
    }

    override fun onDestroyView() {
        mSubscriptions.clear()
        mSearchSubscription = null
        super.onDestroyView()
    }

    /**
     * Reloads saved history names into mHistoryList, hides the history group when there are none,
     * and redraws the tags.
     */
    private fun notifyHistoryData() {
        // 历史记录
        val historyList = CoinSearchDaoUtils.getInstancce(requireContext()).queryCoinSearchHistory().map { it.name }
        mHistoryList.clear()
        mHistoryList.addAll(historyList)
        requireView().findViewById<Group>(R.id.groupHistorySearch).visibility =
                if (mHistoryList.isEmpty()) View.GONE else View.VISIBLE
        val tfHistorySearch = requireView().findViewById<TagFlowLayout>(R.id.tfHistorySearch)
        tfHistorySearch.adapter.notifyDataChanged()
    }

    private fun initViews() {
        requireView().findViewById<EditText>(R.id.etSearch).requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the keyboard serves etSearch; toggleSoftInput flips the
        // current keyboard state, so it opens the keyboard when it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

        // history
        val tfHistorySearch = requireView().findViewById<TagFlowLayout>(R.id.tfHistorySearch)
        tfHistorySearch.apply {
            adapter = object : TagAdapter<String>(mHistoryList) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tv = LayoutInflater.from(requireContext()).inflate(
                        R.layout.tag_coin_exchange_search,
                        parent,
                        false
                    ) as TextView
                    tv.text = t
                    return tv
                }

                // Tapping a history tag fills the box and searches. setText also fires
                // afterTextChanged, which starts a search for the same word; the direct call below
                // then removes that search and starts its own.
                override fun onSelected(position: Int, view: View?) {
                    super.onSelected(position, view)
                    val string = mHistoryList[position]
                    requireView().findViewById<EditText>(R.id.etSearch).setText(string)
                    searchKeyWord(string)
                }
            }
        }

        // hot coins
        val tfHotCoin = requireView().findViewById<TagFlowLayout>(R.id.tfHotCoin)
        tfHotCoin.adapter = object : TagAdapter<HotCoin>(mHotCoinList) {
            override fun getView(parent: FlowLayout?, position: Int, t: HotCoin?): View {
                val tv = LayoutInflater.from(requireContext()).inflate(
                    R.layout.tag_coin_exchange_search,
                    parent,
                    false
                ) as TextView
                tv.text = t!!.coin_show
                return tv
            }

            // Hides the keyboard and opens the market page for the tapped coin's coin_show value.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                KeyboardUtil.hideKeyboard(view)
                val fragment = MarketFragment2.newInstance(mHotCoinList[position].coin_show)
                (requireActivity() as BaseActivity).startFragment(fragment, MarketFragment2::class.java.name)
            }
        }

        // hot exchanges
        val tfHotExchange = requireView().findViewById<TagFlowLayout>(R.id.tfHotExchange)
        tfHotExchange.adapter = object : TagAdapter<ExchangeRanking>(mExchangeList) {
            override fun getView(parent: FlowLayout?, position: Int, t: ExchangeRanking?): View {
                val tv = LayoutInflater.from(requireContext()).inflate(R.layout.tag_coin_exchange_search,
                        parent, false) as TextView
                tv.text = t!!.exch_name
                return tv
            }

            // Hides the keyboard and opens the exchange tabs page with the tapped exchange's name
            // and key.
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                KeyboardUtil.hideKeyboard(view)

                val ranking = mExchangeList[position]
                (requireActivity() as BaseActivity).startFragment(ExchangeTabsFragment.newInstance(ranking.exch_name, ranking.exch_key), BourseFragment::class.java.name)
            }
        }


        // The pager adapter is set before SlidingTabLayout is bound, so the tabs can read titles
        // and the page count from it.
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = PagerAdapter(childFragmentManager)
        }
        requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etSearch).text.clear()
        }
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            KeyboardUtil.hideKeyboard(requireView().findViewById<EditText>(R.id.etSearch))
            dismiss()
        }
        // Clears stored history, then the in-memory list, and hides the group directly instead of
        // reloading from the database.
        requireView().findViewById<ImageView>(R.id.ivClearHistory).setOnClickListener {
            CoinSearchDaoUtils.getInstancce(requireContext())
                .clearCoinSearchHistory()
            mHistoryList.clear()
            requireView().findViewById<TagFlowLayout>(R.id.tfHistorySearch).adapter.notifyDataChanged()
            requireView().findViewById<Group>(R.id.groupHistorySearch).visibility = View.GONE
        }
        // Enter only records the trimmed keyword in history; the search itself runs from the text
        // watcher. Enter key-down is consumed, while key-up and other keys return false and pass
        // through.
        requireView().findViewById<EditText>(R.id.etSearch).setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Trimming means input made only of spaces counts as empty, so it shows the toast
                // instead of being saved.
                val keyword = (v as TextView).text.trim()
                if (keyword.isEmpty()) {
                    BtToast.makeText(resources.getString(R.string.input_keyword))
                } else {
                    // 添加到历史记录
                    CoinSearchDaoUtils.getInstancce(requireContext()).addCoinSearchHistory(keyword.toString())
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            // Empty text cancels any in-flight search and returns to the history and hot view.
            // Non-empty text searches on every change, so typing "btc" issues searches for "b",
            // "bt" and "btc", each cancelling the one before. The results tabs are not shown here;
            // they appear only when a search succeeds.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    mSearchSubscription?.let { mSubscriptions.remove(it) }
                    notifyHistoryData()
                    requireView().findViewById<ImageView>(R.id.ivClearText).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.groupHotCoinAndExchange).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.groupTabLayout).visibility = View.GONE
                } else {
                    searchKeyWord(s.toString())
                    requireView().findViewById<ImageView>(R.id.ivClearText).visibility = View.VISIBLE
                    requireView().findViewById<Group>(R.id.groupHistorySearch).visibility = View.GONE
                    requireView().findViewById<Group>(R.id.groupHotCoinAndExchange).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Replaces any earlier search with one for s. On a non-error result, it reveals the tabs and
     * posts result.resultData on the default EventBus, where subscribers such as
     * CoinSearchFragment.onSearchResult receive it. Error results are ignored and leave the tabs
     * as they were.
     */
    private fun searchKeyWord(s: String) {
        mSearchSubscription?.let { mSubscriptions.remove(it) }
        Api.createRX(CoinService::class.java)
            .searchExchangeAndCoin(s)
            .subscribe(object : BaseSubscriber<Result<SearchResult>>() {
                override fun onNext(result: Result<SearchResult>) {
                    if (result.isError) {
                        return
                    }
                    requireView().findViewById<Group>(R.id.groupTabLayout).visibility = View.VISIBLE
                    EventBus.getDefault().post(result.resultData)
                }
            })
            .apply {
                mSearchSubscription = this
                mSubscriptions.add(this)
            }
    }

    private fun getHotExchanges() {
        // Requests the first seven entries of the exchange ranking.
        val params = mapOf("limit" to "7", "offset" to "0")
        Api.createRX(QuotesService::class.java)
            .getExchangeRanking(params)
            .subscribe(object : BaseSubscriber<ResultList<ExchangeRanking>>() {
                // On success, replaces the hot exchange list in place and redraws its tags; an
                // error result leaves the previous tags shown.
                override fun onNext(t: ResultList<ExchangeRanking>) {
                    val list = t.resultData

                    if (t.isError) {
                        return
                    }
                    mExchangeList.clear()
                    mExchangeList.addAll(list)
                    requireView().findViewById<TagFlowLayout>(R.id.tfHotExchange).adapter.notifyDataChanged()
                }
            })
            .apply { mSubscriptions.add(this) }
    }

    private fun getHotCoins() {
        val service = Api.createRX(QuotesService::class.java)
        service.getHotCoinList()
            .subscribe(object : BaseSubscriber<ResultList<HotCoin>>() {
                // Same refill-and-notify pattern as getHotExchanges, applied to the hot coin tags.
                override fun onNext(t: ResultList<HotCoin>) {
                    val list = t.resultData

                    if (t.isError) {
                        return
                    }
                    mHotCoinList.clear()
                    mHotCoinList.addAll(list)
                    requireView().findViewById<TagFlowLayout>(R.id.tfHotCoin).adapter.notifyDataChanged()
                }
            })
            .apply { mSubscriptions.add(this) }
    }

    /**
     * Serves the prebuilt fragments, with page titles taken from titles; getCount uses
     * fragments.size, so titles needs at least that many entries.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

}
