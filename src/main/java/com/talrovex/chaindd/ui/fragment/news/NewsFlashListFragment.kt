/*
 * Shows a paged, pull-to-refresh list of Word items under sticky date headers, and flags when
 * newer items exist on the server. A refresh resets the offset, cancels everything held in the
 * shared CompositeSubscription and loads the first page. A successful first page starts a
 * once-a-minute poll that sends the top item's guid to the server and posts the answer as a
 * HasNewFlashEvent. The fragment receives that event itself and shows or hides the animated remind
 * button, and tapping that button starts another refresh. Vote changes made elsewhere arrive as
 * events and are copied into the matching row.
 */
package com.talrovex.chaindd.ui.fragment.news

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.gavin.com.library.PowerfulStickyDecoration
import com.gavin.com.library.listener.PowerGroupListener
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.anim.SpringInterpolator
import com.talrovex.chaindd.bean.LatestNews
import com.talrovex.chaindd.bean.Word
import com.talrovex.chaindd.event.HasNewFlashEvent
import com.talrovex.chaindd.event.NewsFlashItemChangedEvent
import com.talrovex.chaindd.event.SwitchTabEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.WordService
import com.talrovex.chaindd.ui.adapter.ShunYanAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.ScreenSizeUtil
import com.talrovex.chaindd.util.TimeUtil
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_news_flash_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class NewsFlashListFragment : BaseFragment() {

    /**
     * Offset sent with the next page request. Zero means the response replaces the list; any other
     * value means it is appended. After two successful pages of 10 it is 20.
     */
    private var mOffset = 0

    /**
     * The same list instance is handed to the adapter and read by the sticky-header callbacks, so
     * every change to it is followed by a notify call.
     */
    private val mList = mutableListOf<Word>()
    /**
     * Holds page requests, the minute poll and each latest-news check. clear() unsubscribes them
     * all but leaves the composite usable, so later add() calls still take effect.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var mAdapter: ShunYanAdapter
    /**
     * Last answer from the latest-news check, set in newFlashEvent; switchTab reads it to decide
     * whether to replay the reminder.
     */
    private var hasNew = false

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers this fragment so the @Subscribe methods below receive posted events.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_news_flash_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // Runs after initListeners because autoRefresh triggers the refresh listener installed
        // there, which loads the first page.
        refreshLayout!!.autoRefresh()
    }


    private fun initListeners() {
        refreshLayout!!.setOnRefreshListener { _: RefreshLayout ->
            mOffset = 0
            // Cancels the running poll and any in-flight page before reloading, so the poll the
            // first page starts again does not run alongside an old one.
            subscriptions.clear()
            getData()
        }
        // Load-more reuses mOffset as the last successful page left it.
        refreshLayout!!.setOnLoadMoreListener { refreshLayout: RefreshLayout -> getData() }
        ivSearch!!.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(
                SearchFragment(),
                SearchFragment::class.java.name
            )
        }
        ivRemind!!.setOnClickListener {
          // Reloading from the top also clears and restarts the poll.
          refreshLayout!!.autoRefresh()
        }
    }

    private fun initViews() {
        val decoration = PowerfulStickyDecoration.Builder.init(object : PowerGroupListener {
            override fun getGroupName(position: Int): String {
                // The decoration can ask for one position past the last item; that case reuses the
                // last item's date instead of reading out of bounds. With 10 items, position 10
                // reads mList[9].
                return if (position == mList.size) {
                    // time_published is multiplied by 1000 before formatting; the header text is
                    // the formatted date, two spaces, then the weekday.
                    TimeUtil.LongtoStringFormat(mList[position - 1].time_published * 1000) + "  " + TimeUtil.getWeekString(
                        mList[position - 1].time_published * 1000)
                } else {
                    TimeUtil.LongtoStringFormat(mList[position].time_published * 1000) + "  " + TimeUtil.getWeekString(
                        mList[position].time_published * 1000)
                }
            }

            // Inflates a new header per call and gives it full screen width and the same 60dp
            // height passed to setGroupHeight below.
            override fun getGroupView(position: Int): View {
                val inflater = layoutInflater
                // The fragment's root view is only the parent for layout params; attachToRoot is
                // false.
                val groupView = inflater.inflate(R.layout.group_stick_view, view as ViewGroup, false)
                val lp = ViewGroup.LayoutParams(ScreenSizeUtil.getScreenWidth(context),
                    ScreenSizeUtil.Dp2Px(requireContext(), 60f))
                groupView.layoutParams = lp
                val tv = groupView.findViewById<TextView>(R.id.text)
                tv.text = getGroupName(position)
                return groupView
            }
        }).setGroupHeight(ScreenSizeUtil.Dp2Px(requireContext(), 60f)).build()
        mAdapter = ShunYanAdapter(requireContext(), mList)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.addItemDecoration(decoration)
        recyclerView!!.adapter = mAdapter
    }

    private fun loopGetLatestNews() {
        // Initial delay 0, so the first check runs at once and then every minute on the main
        // thread. Each tick starts a separate request, which getLatestNews adds to subscriptions.
        val subscription = Observable.interval(0, 1, TimeUnit.MINUTES, AndroidSchedulers.mainThread()).subscribe( {
                        getLatestNews()
                    }, { obj: Throwable -> obj.printStackTrace() })
        subscriptions.add(subscription)
    }

    private fun getLatestNews() {
        // Sends the newest (top) item's guid, or an empty string while the list is empty.
        val guid = if (mList.isEmpty()) "" else mList[0].guid
        val subscription = Api.createApi(WordService::class.java)
            .getLatestNews(guid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( { result: Result<LatestNews> ->
                        if (result.isError) {
                            // Error results are dropped, so hasNew keeps its previous value.
                            return@subscribe
                        }
                        hasNew = result.resultData.status
                        // Posted instead of handled directly, so newFlashEvent updates the
                        // indicator through the same path as any other poster.
                        EventBus.getDefault().post(HasNewFlashEvent(hasNew))
                    }, { throwable: Throwable ->
                        Logger.e(throwable.message ?: "")
                    })
        subscriptions.add(subscription)
    }

    private fun getData() {
        val newsThumbnilImageSize = ScreenSizeUtil.getWordImageThumbNailImage(requireContext())
        // Page size is 10 and the offset is the count already loaded.
        val params = mapOf(
            "platform" to "app_list",
            "fields" to "word_thumbnail_image;word_image;word_comments",
            "word_thumbnail_image_size" to newsThumbnilImageSize,
            "limit" to "10",
            "offset" to mOffset.toString(),
            "type" to "word",
            "comment_limit" to "2"
        )
        val subscription = Api.createRX(WordService::class.java)
            .getWordList(params)
            .subscribe(object : BaseSubscriber<ResultList<Word>>() {
                public override fun onNext(result: ResultList<Word>) {
                    // A zero offset marks a refresh: the old rows are cleared before the new ones
                    // are added.
                    if (mOffset == 0) {
                        mList.clear()
                        refreshLayout!!.finishRefresh(2000)
                    }
                    mList.addAll(result.resultData)
                    mAdapter.notifyDataSetChanged()
                    if (mOffset != 0) {
                        // Later pages compare the loaded count with the server total. With total
                        // 25, three pages of 10 give 30 ≥ 25, which switches load-more to its
                        // no-more-data state.
                        if (mList.size >= result.total) {
                            refreshLayout!!.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout!!.finishLoadMore()
                        }
                    } else {
                        // Only a first page starts the poll, and the refresh listener has just
                        // cleared the previous one.
                        loopGetLatestNews()
                    }
                    // The next request continues after everything loaded so far.
                    mOffset = mList.size
                }

                // Stops whichever indicator is running. mOffset is unchanged, so the next attempt
                // asks for the same page again.
                public override fun onError(e: Throwable) {
                    super.onError(e)
                    if (mOffset == 0) {
                        refreshLayout!!.finishRefresh(2000)
                    } else {
                        refreshLayout!!.finishLoadMore(2000)
                    }
                }
            })
        subscriptions.add(subscription)
    }

    override fun onDestroyView() {
        // Stops polling and pending requests once the view is gone; onViewCreated starts them again.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears again in case anything was added after onDestroyView.
        subscriptions.clear()
    }

    /**
     * Copies vote flags and counts from the event's word into the first row with the same guid and
     * redraws only that row. Events without a word or with an empty guid are ignored, and rows
     * without a guid are skipped.
     */
    @Subscribe
    fun onItemChanged(event: NewsFlashItemChangedEvent) {
        val targetWord = event.word ?: return
        val targetGuid = targetWord.guid
        if (TextUtils.isEmpty(targetGuid)) {
            return
        }
        val ifUp = targetWord.isIf_current_user_voted
        val ifDown = targetWord.isIf_current_user_downvoted
        val up = targetWord.number_of_upvotes
        val down = targetWord.number_of_downvotes
        for (i in mList.indices) {
            val word = mList[i]
            val guid = word.guid
            if (TextUtils.isEmpty(guid)) {
                continue
            }
            if (guid == targetGuid) {
                word.isIf_current_user_voted = ifUp
                word.isIf_current_user_downvoted = ifDown
                word.number_of_upvotes = up
                word.number_of_downvotes = down
                mAdapter.notifyItemChanged(i)
                return
            }
        }
    }

    @Subscribe
    fun switchTab(event: SwitchTabEvent) {
        // Replays the reminder only when the event carries index 1 and the last check reported new
        // items.
        if (event.index == 1) {
            if (hasNew) {
                startAnimator()
            }
        }
    }

    /**
     * Drops the remind button from 100px above while fading it from 0.3 to 1 over 500ms. After
     * that, a spring scale from 0.3 to 1 runs over 1400ms.
     */
    private fun startAnimator() {
        val objectAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(ivRemind, "translationY", -100f, 0f)
        objectAnimator.duration = 500
        objectAnimator.interpolator = SpringInterpolator(0.8f)
        val scaleX: ObjectAnimator = ObjectAnimator.ofFloat(ivRemind, "scaleX", 0.3f, 1f)
        val scaleY: ObjectAnimator = ObjectAnimator.ofFloat(ivRemind, "scaleY", 0.3f, 1f)
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(ivRemind, "alpha", 0.3f, 1f)
        alpha.duration = 500

        val remindAnimator = AnimatorSet()
        remindAnimator.interpolator = SpringInterpolator(0.22f)
        remindAnimator.playTogether(scaleX, scaleY)
        // The set's duration overrides the durations of both scale animators.
        remindAnimator.duration = 1400

        val animatorSet = AnimatorSet()
        // Scaling starts only after the drop ends, and alpha runs alongside the drop.
        animatorSet.play(objectAnimator).before(remindAnimator)
        animatorSet.play(alpha).with(objectAnimator)
        animatorSet.start()
    }

    @Subscribe
    fun newFlashEvent(haspNewFlashEvent: HasNewFlashEvent) {
        hasNew = haspNewFlashEvent.hasNew
        // The animation replays every time a true value arrives, so each poll that reports new
        // items replays it once a minute.
        if (hasNew) {
            ivRemind!!.visibility = View.VISIBLE
            startAnimator()
        } else {
            ivRemind!!.visibility = View.GONE
        }
    }
}
