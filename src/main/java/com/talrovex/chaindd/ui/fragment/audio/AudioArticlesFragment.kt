/*
 * Shows a paged list of audio articles in a pull-to-refresh list and keeps each row's play state
 * in step with the player held by MainActivity. onActivityCreated builds the RecyclerView over the
 * shared mList, wires the refresh layout and starts an automatic refresh. That refresh calls
 * getData(true), and load-more calls getData(false) using the page counter mOffset. Each good
 * response turns DTOs into AudioArticleVo rows, hands the activity's playing audio to the adapter
 * and redraws. EventBus events clear every row's state on a pause message, or re-sync the rows
 * when the player skips to the next track.
 */
package com.talrovex.chaindd.ui.fragment.audio

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.audio.AudioNextEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.AudioService
import com.talrovex.chaindd.ui.adapter.audio.AudioArticlesAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.vo.audio.AudioArticleVo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class AudioArticlesFragment : BaseFragment() {

    var unbinder: Unbinder? = null
    /**
     * Collects every network request so onDestroy can cancel them together.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Backing list shared by reference with the adapter; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val mList = ArrayList<AudioArticleVo>()
    private lateinit var mAdapter: AudioArticlesAdapter

    /**
     * Zero-based index of the next page to load; the request offset is this value times the page
     * size of 10.
     */
    private var mOffset = 0

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_audio_articles, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Registered here so the pause and skip subscriber methods below can receive events.
        EventBusUtil.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()
        initListener()

        (context as MainActivity).startAudioService()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.audio_articles)
        mAdapter = AudioArticlesAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    private fun initListener() {
        // Back closes whatever fragment the hosting BaseActivity holds as lastFragment.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { (requireActivity() as BaseActivity).lastFragment.dismiss() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setOnRefreshListener { getData(true) }
            setOnLoadMoreListener { getData(false)}
            // Fires the refresh listener once, so the first page loads through getData(true)
            // without user action.
            autoRefresh()
        }
    }

    private fun getData(isRefresh: Boolean) {

        // pages of 10 items each
        val offset = if (isRefresh) 0 else mOffset
        // Example: after a refresh mOffset is 1, so the next load-more asks for items from 10; a
        // second load-more asks from 20.
        val subscription = Api.createApi(AudioService::class.java)
            .getAudioArticles(offset * 10, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An error or an empty page only stops the spinner, with more data still allowed,
                // and leaves mList and mOffset untouched so the user can try again.
                if (it.isError || it.resultData.size == 0) {
                    handleRefreshLayout(isRefresh, true)
                    return@subscribe
                }

                // Only a refresh that actually returned items drops the old rows and restarts
                // paging, so a failed refresh keeps the current list.
                if (isRefresh) {
                    mList.clear()
                    mOffset = 0
                }

                it.resultData.forEach { dto ->
                    run {
                        mList.add(
                            AudioArticleVo(
                                dto.post_guid,
                                dto.title,
                                dto.audio_url,
                                dto.number_of_reads,
                                dto.audio_time_f
                            )
                        )
                    }
                }

                // More pages exist while fewer rows are held than the server's total. For example,
                // with a total of 25 the third page brings mList to 25 and load-more is switched
                // off.
                handleRefreshLayout(isRefresh, mList.size < it.total)

                val currentAudio = (activity as MainActivity).currentPlayingAudio
                // Passes the activity's currently playing audio to the adapter before the redraw,
                // so newly loaded rows reflect playback.
                mAdapter.restoreStatus(currentAudio)

                mAdapter.notifyDataSetChanged()

                // Advanced only after a successful non-empty page, so a failed load-more retries
                // the same offset.
                mOffset++

            }, {
                handleRefreshLayout(isRefresh, true)
                it.printStackTrace()
            })

        subscriptions.add(subscription)
    }

    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {

        // The response can arrive after the view is gone; without this guard the requireView calls
        // below would throw.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) ?: return
        if (isRefresh) {
            // A refresh closes its header after a 2000 ms delay; if the first page already holds
            // everything, load-more is disabled as well.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
            if (!hasMore) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        } else {
            if (hasMore) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Only the pause_audio message is acted on; null events, empty messages and other messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopAudio(event: UsuallyEvent?) {

        event ?: return
        if (TextUtils.isEmpty(event.msg)) return

        when (event.msg) {
            "pause_audio" -> {
                resetList()
            }
        }
    }

    private fun resetList() {

        mList.forEach {
            // Clears the play state on every row so no item still shows as playing after audio is
            // paused.
            it.playState = AudioPlayState.STATE_UNSET
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioSkip2Next(event: AudioNextEvent) {

        // Nothing to update before the first page has loaded.
        if (mList.isEmpty()) {
            return
        }

        val currentAudio = (activity as MainActivity).currentPlayingAudio
        mAdapter.restoreStatus(currentAudio)

        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight so its callback cannot reach the fragment after it
        // is destroyed.
        subscriptions.clear()
    }
}
