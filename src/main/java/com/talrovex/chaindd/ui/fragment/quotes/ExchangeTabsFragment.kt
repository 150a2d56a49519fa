/*
 * Shows one exchange's detail screen, with the exchange name as the title and a swipeable tab
 * strip that has one page per coin the server lists for that exchange. The exchange name and key
 * come from the arguments set by newInstance, and they are read in onViewCreated before the views
 * are bound and the coin list is requested. When the response arrives, getData rebuilds two
 * parallel lists, `titles` and `fragments`, and attaches a new PagerAdapter that reads both lists
 * live. The first tab, "全部", always gets a null coin, so its page covers the whole exchange.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_exchange_tabs.*
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

/**
 * 交易所详细页面
 */
class ExchangeTabsFragment : BaseFragment() {

    // 交易所名称和key
    private var mExchName: String = ""
    /**
     * Both default to empty and are only filled from the arguments in onViewCreated, so they must
     * not be read before that point.
     */
    private var mExchKey: String = ""

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_exchange_tabs, container, false)
    }

    companion object {
        private const val ARG_EXCH_NAME = "exch_name"
        private const val ARG_EXCH_KEY = "exch_key"

        @JvmStatic
        fun newInstance(exchName: String, exchKey: String) =
            ExchangeTabsFragment().apply {
                // These keys must match the ones read back in onViewCreated, or the name and key
                // fall back to empty strings.
                arguments = Bundle().apply {
                    putString(ARG_EXCH_NAME, exchName)
                    putString(ARG_EXCH_KEY, exchKey)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This has to run before initViews and getData, because both of them read these fields.
        arguments?.let {
            mExchName = it.getString(ARG_EXCH_NAME) ?: ""
            mExchKey = it.getString(ARG_EXCH_KEY) ?: ""
        }

        initViews()

        getData()
    }

    // 标签页标题，"全部"对应不筛选币种的页面
    private val titles = mutableListOf("全部")
    /**
     * This list is kept index-aligned with titles: fragments[i] is the page for titles[i], so
     * position 0 is always the "全部" page.
     */
    private val fragments = ArrayList<ExchangeDetailFragment>()
    private val subscriptions = CompositeSubscription()

    private fun getData() {
        val subscription = Api.createRX(QuotesService::class.java)
            .getCoinsOfExchange(mExchKey)
            .subscribe(object : Subscriber<ResultList<String>>() {
                override fun onNext(result: ResultList<String>) {
                    // An error response returns early and leaves any tabs already built unchanged.
                    if (result.isError) {
                        return
                    }

                    fragments.clear()
                    // This drops every title after "全部" so a reload does not stack duplicates; for
                    // example, ["全部","A","B"] becomes ["全部"], and then the new coins are appended.
                    titles.subList(1, titles.size).clear()
                    titles.addAll(result.resultData)

                    for (title in titles) {
                        // The "全部" title becomes a null coin filter; a coin that the server named
                        // exactly "全部" would be mapped the same way.
                        val name = if (title == "全部") {
                            null
                        } else {
                            title
                        }
                        fragments.add(ExchangeDetailFragment.newInstance(mExchKey, name))
                    }

                    // A fresh adapter is set on every rebuild, so the pager picks up the new
                    // fragment list and count.
                    viewPager.adapter = PagerAdapter(childFragmentManager)

                    // The tab strip takes its labels from the adapter's getPageTitle, so the
                    // adapter must be set first.
                    tabLayout.setViewPager(viewPager)
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

            })

        subscriptions.add(subscription)
    }

    private fun initViews() {
        tv_title.text = mExchName

        // The back button closes this screen through the host activity's lastFragment.
        iv_back.setOnClickListener { (requireActivity() as BaseActivity).lastFragment.dismiss() }
    }

    /**
     * This adapter reads the outer lists directly instead of copying them, so getCount follows
     * fragments.size and titles must stay the same length.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes the pending request but keeps the composite usable, so the second
        // clear in onDestroy is harmless.
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }
}
