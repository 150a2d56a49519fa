/*
 * Shows the audio tab as a pull-to-refresh list whose first load is started by autoRefresh,
 * fetched through AudioService on an IO thread and delivered on the main thread. getData rebuilds
 * mList in place as a header row for the featured audio, a fixed title row and one row per album,
 * then tells the RecyclerView to redraw. The header's play state comes from MainActivity's
 * currentPlayingAudio, and later AudioPlayState events make the adapter restore status from that
 * same field. The host activity must be a MainActivity, and both event registration and request
 * subscriptions end in onDestroyView.
 */
package com.talrovex.chaindd.ui.fragment.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.AudioService
import com.talrovex.chaindd.ui.adapter.audio.AudioTabAdapter
import com.talrovex.chaindd.ui.adapter.audio.AudioTabTypeFactory
import com.talrovex.chaindd.ui.adapter.audio.Visitable
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.vo.audio.AudioTabHeaderVo
import com.talrovex.chaindd.vo.audio.AudioTabTitleVo
import com.talrovex.chaindd.vo.audio.AudioTabVo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class AudioTabFragment : BaseFragment() {

    /**
     * Holds every request started by getData. Clearing it unsubscribes them, so their callbacks,
     * which call requireView(), do not run once the view is gone, and clear() leaves it usable for
     * a later view.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private lateinit var mAdapter: AudioTabAdapter

    /**
     * Row data handed to AudioTabAdapter; getData clears and refills this same list rather than
     * replacing it.
     */
    private val mList: ArrayList<Visitable> = arrayListOf()

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered here so onPlayerStateChanged receives AudioPlayState events while the
        // view exists; onDestroyView unregisters.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_tab_audio, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            (requireActivity() as BaseActivity).run {
                startFragment(SearchFragment(), SearchFragment::class.java.name)
            }
        }

        mAdapter = AudioTabAdapter(mList, AudioTabTypeFactory())

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).also { refreshLayout ->
            refreshLayout.setOnRefreshListener {
                getData()
            }
            // autoRefresh fires the listener set just above, so the first getData call comes from
            // here and not from a direct call.
            refreshLayout.autoRefresh()
        }

    }

    private fun getData() {

        subscriptions.add(
            Api.createApi(AudioService::class.java).getAudioTabList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after success, error or an isError early return, so the refresh
                    // indicator is finished; 2000 is the delay in milliseconds passed to
                    // SmartRefreshLayout.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
                }
                .subscribe({
                    // A response flagged isError leaves mList and the screen unchanged.
                    if (it.isError) return@subscribe

                    val randomList = it.resultData.list
                    val randomAudio = it.resultData.top

                    val currentPlayingAudio = (activity as MainActivity).currentPlayingAudio
                    var playState = AudioPlayState.STATE_UNSET
                    // The header carries the player's state only when it is the audio being
                    // played. With top guid A and playing guid A the state is copied; playing B or
                    // nothing leaves STATE_UNSET.
                    if (randomAudio.post_guid == currentPlayingAudio?.post_guid)
                        playState = currentPlayingAudio.playState

                    mList.apply {
                        // Row order is fixed: header at index 0, title at 1 and albums from 2 on,
                        // so three albums give five rows.
                        clear()
                        add(
                            AudioTabHeaderVo(
                                postGuid = randomAudio.post_guid,
                                title = randomAudio.title,
                                intro = randomAudio.summary,
                                img = randomAudio.post_image,
                                audioUrl = randomAudio.audio_url,
                                duration = randomAudio.audio_time_f,
                                playState = playState
                            )
                        )
                        add(AudioTabTitleVo(title = "音频合辑"))
                        randomList.forEach {
                            add(
                                AudioTabVo(
                                    guid = it.guid,
                                    title = it.title,
                                    intro = it.summary,
                                    img = it.background_image,
                                    listenNum = it.album_view,
                                    audioNum = it.audiocount
                                )

                            )
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

                }, {
                    // Failures are only logged, and the previous rows stay on screen.
                    it.printStackTrace()
                })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChanged(audioState: AudioPlayState) {
        val currentAudio = (activity as MainActivity).currentPlayingAudio
        mAdapter.restoreStatus(currentAudio)
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unRegister(this)
        // Drops in-flight requests together with the view, so their callbacks cannot reach a
        // destroyed view.
        subscriptions.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }


}
