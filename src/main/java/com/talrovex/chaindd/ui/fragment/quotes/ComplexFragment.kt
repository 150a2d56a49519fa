/*
 * Builds a market-quotes dashboard with global index rows, an off-market premium panel with a
 * history line chart, a sentiment gauge, a market distribution bar view, a recommend list and a
 * paged set of ranking lists. onViewCreated sets up the views and listeners, then triggers an
 * automatic pull-to-refresh. The refresh listener first clears every subscription, then starts a
 * 5-second poll of index and premium data along with one-off requests for the other sections.
 * Premium quotes and chart history are cached per coin in fields, so switching the BTC/ETH/USDT
 * buttons can redraw without a request. All requests share one CompositeSubscription, which is
 * cleared on refresh and again when the view is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.Premium
import com.talrovex.chaindd.bean.quotes.GlobalIndex2
import com.talrovex.chaindd.bean.quotes.MarketDistribution
import com.talrovex.chaindd.bean.quotes.MarketSentimentIndex
import com.talrovex.chaindd.bean.quotes.OffMarketPremium
import com.talrovex.chaindd.bean.quotes.QuotesRecommend
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.quotes.MarketAnimationEvent
import com.talrovex.chaindd.event.quotes.RankingLoopEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.adapter.quote.ChainddRecommendAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.DdIndexFragment
import com.talrovex.chaindd.ui.fragment.ExchangeAnnouncementFragment
import com.talrovex.chaindd.ui.fragment.ResearchReportedToTheCenterFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.TimeUtil

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_complex.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

class ComplexFragment : BaseFragment() {

    /**
     * Created in initChainddRecommend during onViewCreated. getRecommendList calls
     * notifyDataSetChanged on it, so it has to exist before any recommend response is handled.
     */
    private lateinit var mRecommendAdapter: ChainddRecommendAdapter
    /**
     * This is the same list instance handed to the adapter. getRecommendList changes it in place
     * with clear and addAll, so the adapter keeps reading the current contents without being
     * rebuilt.
     */
    private val mRecommendList = arrayListOf<QuotesRecommend>()
    /**
     * Formats with thousands grouping and exactly two decimals, using DecimalFormat's default
     * HALF_EVEN rounding. For example, 12345.678 becomes "12,345.68" and -3.1 becomes "-3.10".
     */
    private val decimalFormat = DecimalFormat(",###,##0.00")
    /**
     * Holds the polling loop and every request subscription. clear() unsubscribes and removes them
     * all but leaves the composite usable, which is why the refresh listener can clear it and then
     * add new requests.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Last premium quote per coin, filled by getPremium. It is null until a successful response
     * lists that coin, and while null the radio listeners request data instead of displaying it.
     */
    private var mBtcPremium: Premium.OTCBean? = null
    /**
     * Per-coin premium history for the line chart. getPremiumChartData fills it, keyed by the coin
     * name found in the response.
     */
    private var mBtcChartData: OffMarketPremium? = null

    private var mEthPremium: Premium.OTCBean? = null
    private var mEthChartData: OffMarketPremium? = null

    private var mUSDTPremium: Premium.OTCBean? = null
    private var mUSDTChartData: OffMarketPremium? = null

    /**
     * The event bus is registered here, before onViewCreated runs initViews, so onOptionalChanged
     * and onFirstClickQuotesTab can arrive as soon as the bus delivers them.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_complex, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
        // autoRefresh fires the refresh listener set in initListener, and that listener is what
        // starts the first load. It therefore has to run after initListener.
        refreshLayout.autoRefresh()

    }

    /**
     * Reloads only the recommend list, and only for these four messages. Any other message is
     * ignored.
     */
    @Subscribe
    fun onOptionalChanged(event: UsuallyEvent) {
        when (event.msg) {
            UsuallyEvent.UPDATE_OPTIONAL_DATA,
            UsuallyEvent.OPTIONAL_ADD_RECOMMEND,
            UsuallyEvent.LOGIN_SUCCESS, UsuallyEvent.LOGOUT_SUCCESS -> {
                getRecommendList()
            }
        }
    }

    /**
     * Runs the whole refresh path again: current subscriptions are cancelled and every section
     * reloads.
     */
    @Subscribe
    fun onFirstClickQuotesTab(event: MarketAnimationEvent) {
        refreshLayout.autoRefresh()
    }

    private fun initViews() {
        initLineChart()
        initChainddRecommend()
        initRankingList()
    }

    /**
     * Indexed by pager position. It must keep the same order as rankingFragments and as the
     * position mapping in onPageSelected.
     */
    private val rankingTitles = arrayOf("涨幅榜", "跌幅榜", "市值榜", "成交量榜", "换手榜")
    /**
     * Built once per fragment instance at construction. Each page gets the same sort key that
     * onPageSelected posts for its position.
     */
    private val rankingFragments = (arrayListOf<Fragment>().apply {
        add(RankingListFragment.newInstance("rise"))
        add(RankingListFragment.newInstance("fall"))
        add(RankingListFragment.newInstance("supplyValue"))
        add(RankingListFragment.newInstance("pairVol"))
        add(RankingListFragment.newInstance("turnoverRate"))
    })

    private fun initRankingList() {
        viewPager.adapter = PagerAdapter(childFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions 0 to 3 are mapped explicitly. Every other position, which with five
                // pages means only 4, gets the turnover-rate label.
                tv_ranking_title_right.text = when (position) {
                    0 -> getString(R.string.gain)
                    1 -> getString(R.string.fall)
                    2 -> getString(R.string.market_value)
                    3 -> getString(R.string.trading_volume_24hour)
                    else -> getString(R.string.hand_turnover_rate)
                }
                // The key matches the one passed to RankingListFragment.newInstance at the same
                // position, so the posted RankingLoopEvent names the page now visible.
                val event = when (position) {
                    0 -> "rise"
                    1 -> "fall"
                    2 -> "supplyValue"
                    3 -> "pairVol"
                    else -> "turnoverRate"
                }
                EventBus.getDefault().post(RankingLoopEvent(event))
            }
        })

        rankingTab.setViewPager(viewPager)
        // Puts the tab strip on page 0 during setup.
        rankingTab.onPageSelected(0)
    }

    private fun initChainddRecommend() {
        mRecommendAdapter =
            ChainddRecommendAdapter(requireContext(), R.layout.item_complex_chaindd_recommend, mRecommendList)
        recommendRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        recommendRecyclerView.adapter = mRecommendAdapter

    }

    /**
     * Configures the chart as a static line: scaling, double-tap zoom, dragging, tap highlight,
     * legend, description and all axes are off. setMinOffset(0f) lets the line use the full view
     * area.
     */
    private fun initLineChart() {
        lineChart.apply {
            setScaleEnabled(false)
            legend.isEnabled = false
            description.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            isDragEnabled = false
            setHighlightPerTapEnabled(false)
            setMinOffset(0f)

            xAxis.isEnabled = false
            axisLeft.isEnabled = false
            axisRight.isEnabled = false
        }
    }

    private fun initListener() {
        initGlobalIndexListener()
        initExchangeListener()
        initPremiumListener()
        initTipsListener()

        // Clearing first cancels the previous 5-second loop and any request still pending. Without
        // it, every refresh would add another polling loop alongside the old ones.
        refreshLayout.setOnRefreshListener {
            subscriptions.clear()
            getData()
        }
    }

    private fun initTipsListener() {
        tv_market_sentiment_index.setOnClickListener {
            // 市场情绪指数介绍
            val dialog = QuotesTipsDialog.newInstance(
                getString(R.string.market_sentiment_index),
                "“Crypto Fear & Greed Index”甄选上千种影响市场因子，精确定位不同市场情况下影响走势的因子，采用主流策略模型，赋予因子对应权重，给当前市场情绪打分，预测市场走势"
            )

            // fragmentManager is nullable. When it is null the dialog is simply not shown.
            fragmentManager?.let { dialog.show(it, "QuotesTipsDialog") }
        }

        tv_off_market_premium.setOnClickListener {
            // 场外溢价介绍
            val dialog = QuotesTipsDialog.newInstance(
                getString(R.string.off_market_premium),
                "一般的数字货币交易所，是不直接支持法币/虚拟货币交易对的。 持有法币的投资者们需要先进行虚拟货币的兑换才能进入市场交易\n\n" +
                        "任意法币其兑换虚拟货币的进场溢价率都可以反应其对虚拟货币的投资意愿。"
            )
            fragmentManager?.let { dialog.show(it, "QuotesTipsDialog") }
        }
        tv_chaindd_recommend.setOnClickListener {

            val dialog = QuotesTipsDialog.newInstance(
                getString(R.string.chaindd_recommend),
                "市场有风险，投资需谨慎。得得推荐的相关币种是利用市场公开数据运算，相关结论仅供参考，不构成投资建议和决策"
            )

            fragmentManager?.let { dialog.show(it, "QuotesTipsDialog") }
        }
    }

    /**
     * Starts the polling loop plus one request per remaining section. The chart request here is
     * always for BTC.
     */
    private fun getData() {
        loopRequestData()
        getPremiumChartData("BTC")
        getMarketSentimentIndex()
        getMarketDistribution()
        getRecommendList()
    }


    private fun initExchangeListener() {
        tvExchangeAnnouncement.setOnClickListener {
            val exchangeAnnouncementFragment = ExchangeAnnouncementFragment()
            (requireActivity() as BaseActivity).startFragment(exchangeAnnouncementFragment, "ExchangeAnnouncementFragment")
        }
        tvCapitalFlows.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(CapitalFlowsFragment(), "CapitalFlowsFragment")
        }
        tvExchangeRanking.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(ExchangeRankingFragment(), "ExchangeRankingFragment")
        }
        tvDdzk.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(ResearchReportedToTheCenterFragment(), "MoneyFlowsFragment2")
        }
    }

    private fun initPremiumListener() {
        // Each coin button follows the same pattern: show cached values when present, otherwise
        // request them. Only the transition to checked acts; unchecking does nothing. getPremium
        // fetches every coin in one call, so one request can fill all three premium fields.
        rbBTC.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (mBtcPremium == null) {
                    getPremium()
                } else {
                    setPremium("BTC")
                }

                if (mBtcChartData == null) {
                    getPremiumChartData("BTC")
                } else {
                    setChartData("BTC")
                }
            }
        }

        rbETH.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (mEthPremium == null) {
                    getPremium()
                } else {
                    setPremium("ETH")
                }

                if (mEthChartData == null) {
                    getPremiumChartData("ETH")
                } else {
                    setChartData("ETH")
                }
            }
        }

        rbUSDT.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (mUSDTPremium == null) {
                    getPremium()
                } else {
                    setPremium("USDT")
                }

                if (mUSDTChartData == null) {
                    getPremiumChartData("USDT")
                } else {
                    setChartData("USDT")
                }
            }
        }
    }

    private fun initGlobalIndexListener() {
        cl_ddzs.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(DdIndexFragment(), "DdIndexFragment")
        }
        cl_ddzs_btc.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(
                TheGlobalIndexFragment.newInstance("BTC"),
                "TheGlobalIndexFragment-BTC"
            )
        }
        cl_ddzs_eth.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(
                TheGlobalIndexFragment.newInstance("ETH"),
                "TheGlobalIndexFragment-ETH"
            )
        }
    }

    private fun loopRequestData() {

        // interval(0, 5, SECONDS) emits at once and then every 5 seconds, so the index and premium
        // rows load immediately and keep refreshing until subscriptions is cleared. Each tick adds
        // two more request subscriptions to the composite.
        Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(object : Observer<Long> {
            override fun onNext(t: Long) {
                getGlobalIndex()
                getPremium()
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        }).apply { subscriptions.add(this) }
    }

    private fun getMarketSentimentIndex() {
        Api.createRX(QuotesService::class.java)
            .getMarketSentimentIndex()
            .subscribe(object : Subscriber<Result<MarketSentimentIndex>>() {
                override fun onNext(result: Result<MarketSentimentIndex>) {
                    // Ends the refresh indicator on any delivered result, before the error check.
                    // The sentiment, distribution and chart requests all do this; the polled index
                    // and premium requests do not.
                    refreshLayout.finishRefresh(2000)
                    if (result.isError) return
                    result.resultData.let {
                        dashboardView.setScoreValue(it.fgi_value.toInt())
                        // updated_at is in seconds and is scaled to milliseconds for TimeUtil, so
                        // 1600000000 becomes 1600000000000.
                        val time = TimeUtil.LoingtoStringFormat(it.updated_at.toLong() * 1000)
                        tv_index_update_time.text = getString(R.string.market_sentiment_index_time, time)
                    }
                }

                override fun onError(e: Throwable?) {
                    refreshLayout.finishRefresh(2000)
                }

                override fun onCompleted() {

                }
            }).apply { subscriptions.add(this) }
    }

    private fun getMarketDistribution() {
        Api.createRX(QuotesService::class.java)
            .getMarketDistribution()
            .subscribe(object : Subscriber<Result<MarketDistribution>>() {
                override fun onNext(result: Result<MarketDistribution>) {
                    refreshLayout.finishRefresh(2000)
                    // An error result leaves the view as it was. onError below does nothing, so
                    // after a failure only the other requests can end the refresh indicator.
                    if (result.isError) return
                    result.resultData.let {
                        tv_market_distribution_total.text = getString(R.string.market_distribution_total, it.total)
                        barChatView.setData(it)
                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {

                }
            }).apply { subscriptions.add(this) }
    }

    private fun getPremium() {
        Api.createRX(QuotesService::class.java)
            .getPremium()
            .subscribe(object : Subscriber<Result<Premium>>() {
                override fun onNext(result: Result<Premium>) {
                    // An error result keeps the cached premiums and the current display unchanged.
                    if (result.isError) return
                    tv_off_market_premium_source.text = result.resultData.source
                    // Coins other than BTC, ETH and USDT are skipped. A coin missing from this
                    // response keeps its earlier cached quote.
                    result.resultData.otc.forEach {
                        when (it.coin) {
                            "BTC" -> mBtcPremium = it
                            "ETH" -> mEthPremium = it
                            "USDT" -> mUSDTPremium = it
                        }
                    }

                    // BTC is the default for both rbBTC and for no checked button, when
                    // checkedRadioButtonId is -1.
                    var coinName = "BTC"
                    when (radioGroup.checkedRadioButtonId) {
                        R.id.rbETH -> coinName = "ETH"
                        R.id.rbUSDT -> coinName = "USDT"
                    }
                    setPremium(coinName)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            }).apply { subscriptions.add(this) }
    }

    private fun getPremiumChartData(coin: String) {
        Api.createRX(QuotesService::class.java)
            .getOffMarketPremium(coin)
            .subscribe(object : Subscriber<Result<OffMarketPremium>>() {
                override fun onNext(result: Result<OffMarketPremium>) {
                    refreshLayout.finishRefresh(2000)
                    if (result.isError) return
                    // The cache slot is chosen by the coin named in the response, not by the coin
                    // requested. An unknown name caches nothing, and setChartData then falls to
                    // its else branch and draws the USDT history if one is cached.
                    val coinName = result.resultData.current_info.coin_name
                    when (coinName) {
                        "BTC" -> mBtcChartData = result.resultData
                        "ETH" -> mEthChartData = result.resultData
                        "USDT" -> mUSDTChartData = result.resultData
                    }
                    setChartData(coinName)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                }
            }).apply { subscriptions.add(this) }
    }

    private fun setChartData(coinName: String) {
        // Any name other than BTC or ETH selects the USDT data.
        val chartData = when (coinName) {
            "BTC" -> mBtcChartData
            "ETH" -> mEthChartData
            else -> mUSDTChartData
        }

        chartData?.apply {
            // At least two points are needed for separate start and end labels and a line. The
            // size check alone already covers the empty case.
            if (historical_data.isEmpty() || historical_data.size < 2) return

            // Point times are in seconds and are multiplied by 1000 to give milliseconds for the
            // month/day labels.
            val startDate = TimeUtil.toMonthAndDay(historical_data.first().time.toLong() * 1000)
            val endDate = TimeUtil.toMonthAndDay(historical_data.last().time.toLong() * 1000)

            tv_line_chart_start.text = startDate
            tv_line_chart_end.text = endDate


            // maxBy and minBy return null only for an empty list, which the earlier return
            // excludes. The null check below only satisfies the nullable result type.
            val maxValue = historical_data.maxBy { it.value.toFloat() }
            val minValue = historical_data.minBy { it.value.toFloat() }
            if (maxValue == null || minValue == null) return

            lineChart.apply {
                axisLeft.apply {
                    // The Y range fits the data exactly. For values 1.2, 3.5 and 2.0 the axis runs
                    // from 1.2 to 3.5, so the lowest point sits on the bottom edge and the highest
                    // on the top.
                    axisMinimum = minValue.value.toFloat()
                    axisMaximum = maxValue.value.toFloat()
                }

                val values = arrayListOf<Entry>()
                historical_data.forEach {
                    // X is the raw seconds timestamp as a float. Points keep the server's order.
                    values.add(Entry(it.time.toFloat(), it.value.toFloat()))
                }

                val set1: LineDataSet
                set1 = LineDataSet(values, "data 1")

                set1.apply {
                    axisDependency = YAxis.AxisDependency.LEFT
                    val highLightColor = ContextCompat.getColor(requireContext(), R.color.text_orange)
                    setHighLightColor(highLightColor)
                    highlightLineWidth = 2f
                    setDrawHorizontalHighlightIndicator(false)


                    setDrawValues(false)
                    mode = LineDataSet.Mode.LINEAR
                    setDrawFilled(true)

                    fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_chart_fill)
                    color = highLightColor
                    lineWidth = 1.0f
                    setDrawCircles(false)
                    valueTextSize = 12f
                }

                // Assigning a new LineData replaces the previous coin's line entirely. invalidate
                // then redraws the chart.
                data = LineData(set1)
                lineChart.invalidate()
            }
        }

    }

    private fun setPremium(coinName: String) {
        val premium = when (coinName) {
            "BTC" -> mBtcPremium
            "ETH" -> mEthPremium
            else -> mUSDTPremium
        }

        // When the chosen coin has no cached quote, nothing is updated and the previously shown
        // coin's values stay on screen.
        premium?.apply {
            val price = this.otc_price
            val change = this.premium_rate

            // The sign is read from the first character of the premium_rate string. "+0.85%" shows
            // green with an up arrow, "-0.85%" red with a down arrow, and anything else grey with
            // no arrow.
            val textColor = when {
                this.premium_rate.startsWith("-") -> ContextCompat.getColor(requireContext(), R.color.c_ff4747)
                this.premium_rate.startsWith("+") -> ContextCompat.getColor(requireContext(), R.color.c_3dbc9b)
                else -> ContextCompat.getColor(requireContext(), R.color.c_aaa)
            }

            val changeDrawable = when {
                this.premium_rate.startsWith("-") -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_red_down_arrow)
                this.premium_rate.startsWith("+") -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_green_up_arrow)
                else -> null
            }

            tv_off_market_premium_coin.text = coinName
            tv_off_market_premium_coin_price.text = getString(R.string.rmb, price)
            tv_off_market_premium_change.text = change
            tv_off_market_premium_change.setTextColor(textColor)
            iv_premium_change.setImageDrawable(changeDrawable)
        }
    }

    private fun getGlobalIndex() {
        Api.createRX(QuotesService::class.java)
            .getGlobalIndex2()
            .subscribe(object : Subscriber<ResultList<GlobalIndex2>>() {
                override fun onNext(result: ResultList<GlobalIndex2>) {
                    result.resultData.let {
                        // An error result or an empty or null list leaves all index rows
                        // unchanged.
                        if (result.isError || it.isNullOrEmpty()) return

                        it.forEach {
                            val price = decimalFormat.format(it.cnyprice.toDouble())
                            val changePrice = decimalFormat.format(it.cnychange_value.toDouble())


                            // "btcGlobal" and "ethGlobal" fill their own rows. Every other key
                            // writes the main index row, so if several other keys arrive, the last
                            // one in the list is what shows.
                            when (it.indexkey) {
                                "btcGlobal" -> {
                                    tv_ddzs_btc.text = it.coin_show + " - " + it.world_name
                                    tv_dd_index_btc.text = price
                                    // A plus sign is added only for positive values. Negatives
                                    // already carry the minus from decimalFormat, and zero gets no
                                    // sign: 12.5 gives "+12.50", -3 gives "-3.00", 0 gives "0.00".
                                    tv_ddzs_gain_btc.text = if (it.cnychange_value.toDouble() > 0.0) "+$changePrice" else changePrice
                                    // degree is shown as received with "%" appended. Only the plus
                                    // sign is added, for values above zero.
                                    tv_ddzs_gain_percent_btc.text = if (it.degree.toDouble() > 0.0) "+${it.degree}%" else "${it.degree}%"

                                    setGlobalIndexTextColor(
                                        it,
                                        listOf(tv_dd_index_btc, tv_ddzs_gain_btc, tv_ddzs_gain_percent_btc)
                                    )

                                }
                                "ethGlobal" -> {
                                    tv_ddzs_eth.text = it.coin_show + " - " + it.world_name
                                    tv_dd_index_eth.text = price
                                    tv_ddzs_gain_eth.text = if (it.cnychange_value.toDouble() > 0.0) "+$changePrice" else changePrice
                                    tv_ddzs_gain_percent_eth.text = if (it.degree.toDouble() > 0.0) "+${it.degree}%" else "${it.degree}%"

                                    setGlobalIndexTextColor(
                                        it,
                                        listOf(tv_dd_index_eth, tv_ddzs_gain_eth, tv_ddzs_gain_percent_eth)
                                    )

                                }
                                else -> {
                                    // Unlike the BTC and ETH rows, coin_show and world_name are
                                    // joined with no separator here.
                                    tv_ddzs.text = it.coin_show + it.world_name
                                    tv_dd_index.text = price
                                    tv_ddzs_gain.text = if (it.cnychange_value.toDouble() > 0.0) "+$changePrice" else changePrice
                                    tv_ddzs_gain_percent.text = if (it.degree.toDouble() > 0.0) "+${it.degree}%" else "${it.degree}%"

                                    setGlobalIndexTextColor(
                                        it,
                                        listOf(tv_dd_index, tv_ddzs_gain, tv_ddzs_gain_percent)
                                    )

                                }
                            }
                        }

                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            }).apply {
                subscriptions.add(this)
            }
    }

    /**
     * The color comes from the sign of cnychange_value: below zero red, above zero green, exactly
     * zero grey. The same color is applied to every view passed in.
     */
    private fun setGlobalIndexTextColor(index: GlobalIndex2, views: List<TextView>) {
        val color = when {
            index.cnychange_value.toDouble() < 0.0 -> ContextCompat.getColor(requireContext(), R.color.c_ff4747)
            index.cnychange_value.toDouble() > 0.0 -> ContextCompat.getColor(requireContext(), R.color.c_3dbc9b)
            else -> ContextCompat.getColor(requireContext(), R.color.c_aaa)
        }
        views.forEach {
            it.setTextColor(color)
        }
    }

    private fun getRecommendList() {
        Api.createRX(QuotesService::class.java)
            .getQuotesRecommend(3)
            .subscribe(object : BaseSubscriber<ResultList<QuotesRecommend>>() {
                override fun onNext(result: ResultList<QuotesRecommend>) {
                    result.resultData.let {
                        // An error result or an empty or null list keeps the previous
                        // recommendations on screen.
                        if (result.isError || it.isNullOrEmpty()) return

                        // The list is replaced only after a non-empty result, then the adapter is
                        // told the whole data set changed.
                        mRecommendList.clear()
                        mRecommendList.addAll(it)
                        mRecommendAdapter.notifyDataSetChanged()
                    }
                }

                override fun onError(e: Throwable) {
                }
            }).apply {
                subscriptions.add(this)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the polling loop and every pending request, so no callback runs against a
        // destroyed view. onViewCreated starts them again.
        subscriptions.clear()
    }

    /**
     * Pages come from the prebuilt rankingFragments list, whose size sets the page count.
     * FragmentPagerAdapter asks getItem only when the child fragment manager holds no fragment for
     * that position.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence = rankingTitles[position]
        override fun getItem(position: Int): Fragment = rankingFragments[position]
        override fun getCount(): Int = rankingFragments.size
    }
}
