/*
 * Shows the track list of one album, fetched by the guid passed in the arguments, and marks which
 * track is playing. newInstance stores the guid and a message-center flag. onActivityCreated sets
 * up the RecyclerView over mDatas, then getData loads the list, records the guid in mGuid and
 * copies the player's state onto the matching track. After that, a pause message clears every
 * row's state. A player state change sets the row at the player's window index, but only when the
 * playing audio's themeId equals mGuid.
 */
package com.talrovex.chaindd.ui.fragment.audio

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.AudioService
import com.talrovex.chaindd.ui.adapter.audio.AudioCatalogAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AudioCatalogFragment : BaseFragment() {

    var unbinder: Unbinder? = null
    /**
     * List handed to the adapter by reference; it is updated in place and then redrawn.
     */
    var mDatas = ArrayList<AudioPlayList.Item>()
    /**
     * Album guid read from the arguments in getData; compared with the playing audio's themeId to
     * decide whether player events concern this list.
     */
    private var mGuid: String? = null
    /**
     * Kept so onDestroyView can cancel the pending list request.
     */
    private var subscription: Subscription? = null

    companion object {

        /**
         * @param guid 用于获取专辑目录请求
         *
         */
        @JvmStatic
        fun newInstance(guid: String?, fromMsgCenter: Boolean): AudioCatalogFragment {

            val fragment = AudioCatalogFragment()
            val bundle = Bundle()
            bundle.putString("guid", guid)
            // Read back in getData to choose the extra request argument.
            bundle.putBoolean("fromMsgCenter", fromMsgCenter)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_audio_catalog, container, false)
        unbinder = ButterKnife.bind(this, view)
        EventBusUtil.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the request before the view goes away, since its callback calls requireView.
        subscription?.unsubscribe()
        unbinder?.unbind()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()
        // Runs after initViews so the adapter already exists when the response triggers a redraw.
        getData()
    }

    private fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            adapter = AudioCatalogAdapter(mDatas)
        }
    }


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

        mDatas.forEach {
            it.playState = AudioPlayState.STATE_UNSET
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChanged(audioState: AudioPlayState) {

        // Player updates are ignored until the list has loaded.
        if (mDatas.isEmpty()) return

        val currentAudio = (activity as MainActivity).currentPlayingAudio ?: return

        val currentAudioThemeId = currentAudio.themeId

        // Player window indices are matched to rows only when the playing audio comes from this
        // album.
        if (mGuid == currentAudioThemeId) {
            val currentWindowIndex = audioState.currentWindowIndex
            if (currentWindowIndex < 0) {
                return
            }
            mDatas.forEach {
                it.playState = AudioPlayState.STATE_UNSET
            }
            // Example: window index 2 sets the third row to the new state and leaves every other
            // row unset.
            mDatas[currentWindowIndex].playState = audioState.state

            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
        }
    }

    private fun getData() {

        arguments?.let {

            mGuid = it.getString("guid")
            val fromMsgCenter = it.getBoolean("fromMsgCenter")

            val apiService = Api.createApi(AudioService::class.java)
            // With the message-center flag the second argument is notify; otherwise null is
            // passed.
            subscription = apiService.getAudioList(mGuid ?: "", if (fromMsgCenter) "notify" else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultAudioList ->

                    if (!resultAudioList.isError) {
                        // The whole list is replaced on each successful response rather than
                        // appended to.
                        mDatas.clear()
                        val audioList = resultAudioList.resultData.list
                        mDatas.addAll(audioList)

                        val playingAudio = (activity as MainActivity).currentPlayingAudio
                        playingAudio?.let { currentAudio ->

                            val currentThemeId = currentAudio.themeId
                            val currentAudioGUid = currentAudio.guid

                            // A row's state is restored only when the playing audio belongs to
                            // this album.
                            val isSameList = currentThemeId == mGuid

                            if (!TextUtils.isEmpty(currentAudioGUid) &&
                                !TextUtils.isEmpty(currentAudioGUid) && isSameList) {
                                for (i in mDatas.indices) {
                                    val audio = mDatas[i]
                                    // Rows are matched by guid, so the player's state lands only
                                    // on the row whose guid equals the playing audio's.
                                    if (currentAudioGUid == audio.guid) {
                                        audio.playState = currentAudio.playState
                                    }
                                }
                            }
                        }
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
                    }

                }, {
                    // Failures are only logged; the list keeps its previous content.
                    it.printStackTrace()
                })
        }


    }

}
