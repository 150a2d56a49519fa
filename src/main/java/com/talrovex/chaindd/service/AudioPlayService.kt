/*
 * Plays a list of audio items through one ExoPlayer instance, joined into a single concatenated
 * source, and reports playback changes over EventBus. Bound clients get the service through
 * AudioBinder and call the control and query members directly. AudioPlayEvent loads a playlist and
 * starts playing it, and UsuallyEvent messages stop or shut down playback. The player is created
 * in onCreate and released in onDestroy, so the other members work only between those two calls.
 * mPlayList is kept in the same order as the player's windows, so the player's current window
 * index selects the current item.
 */
package com.talrovex.chaindd.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.audio.AudioNextEvent
import com.talrovex.chaindd.event.audio.AudioPlayEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.util.EventBusUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioPlayService : Service() {
    private val mBinder: IBinder = AudioBinder()
    private lateinit var mPlayer: SimpleExoPlayer
    /**
     * Index N here matches window N of the prepared ConcatenatingMediaSource, because
     * setMediaSource builds both from the same list in the same order.
     */
    private val mPlayList: ArrayList<AudioPlayList.Item> = ArrayList()

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    /**
     * Gives a binding client a direct reference to this running service instance, so it can call
     * its methods in-process.
     */
    inner class AudioBinder : Binder() {
        val service: AudioPlayService
            get() = this@AudioPlayService
    }

    override fun onCreate() {
        super.onCreate()
        EventBusUtil.register(this)
        val trackSelector = DefaultTrackSelector()
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        // Set before any source is prepared, so a newly prepared playlist starts playing as soon
        // as it is ready.
        mPlayer!!.playWhenReady = true
        mPlayer!!.addAnalyticsListener(EventLogger(trackSelector))
        mPlayer!!.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                val playState = getPlayState(playWhenReady, playbackState)
                if (currentPlayingAudio != null) {
                    // The state is written onto the shared item itself, so the event's
                    // currentAudio and any other holder of that item see the same value.
                    currentPlayingAudio!!.playState = playState
                }

                val audioPlayStateEvent = AudioPlayState(playState)
                audioPlayStateEvent.currentAudio = currentPlayingAudio
                audioPlayStateEvent.currentWindowIndex = currentWindowIndex
                EventBus.getDefault().post(audioPlayStateEvent)
            }

            override fun onPositionDiscontinuity(reason: Int) {
                // Only a move to the next item or a seek republishes state and posts
                // AudioNextEvent. Other discontinuity reasons are ignored.
                if (Player.DISCONTINUITY_REASON_PERIOD_TRANSITION == reason || Player.DISCONTINUITY_REASON_SEEK == reason) {
                    val playState = getPlayState(mPlayer!!.playWhenReady, mPlayer!!.playbackState)
                    if (currentPlayingAudio != null) {
                        currentPlayingAudio!!.playState = playState
                    }

                    val audioPlayStateEvent = AudioPlayState(playState)
                    audioPlayStateEvent.currentAudio = currentPlayingAudio
                    audioPlayStateEvent.currentWindowIndex = currentWindowIndex
                    EventBus.getDefault().post(audioPlayStateEvent)
                    EventBus.getDefault().post(AudioNextEvent())
                }
            }
        })
    }

    // 0: none, 1: playing, 2: paused, 4: ended, 5: buffering
    private fun getPlayState(playWhenReady: Boolean, playbackState: Int): Int {
        // Pause wins whenever playWhenReady is false, whatever the playbackState. For example,
        // (true, STATE_BUFFERING) gives STATE_LOADING. (true, STATE_IDLE) matches no branch and
        // stays STATE_UNSET.
        var playState = AudioPlayState.STATE_UNSET
        if (!playWhenReady) {
            playState = AudioPlayState.STATE_PAUSE
        } else {
            when (playbackState) {
                Player.STATE_BUFFERING -> playState = AudioPlayState.STATE_LOADING
                Player.STATE_READY -> playState = AudioPlayState.STATE_PLAY
                Player.STATE_ENDED -> playState = AudioPlayState.STATE_ENDED
            }
        }
        return playState
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before release stops event handlers from reaching the player after it is
        // released.
        EventBusUtil.unRegister(this)
        mPlayer.release()
    }

    fun play() {
        mPlayer!!.playWhenReady = true
    }

    fun next() {
        mPlayer!!.next()
    }

    fun previous() {
        mPlayer!!.previous()
    }

    private fun play(position: Int) {
        // Here position is a window index, not a time. C.TIME_UNSET seeks to that item's default
        // start position.
        mPlayer!!.seekTo(position, C.TIME_UNSET)
        mPlayer!!.playWhenReady = true
    }

    fun pause() {
        mPlayer!!.playWhenReady = false
    }

    val currentPosition: Long
        get() = mPlayer!!.currentPosition

    val duration: Long
        get() = mPlayer!!.duration

    val currentPlayingAudio: AudioPlayList.Item?
        get() {
            // This relies on mPlayList matching the prepared source. An empty list gives null
            // instead of indexing.
            return if (mPlayList.isEmpty()) null else mPlayList[mPlayer!!.currentWindowIndex]
        }

    val currentWindowIndex: Int
        get() = mPlayer!!.currentWindowIndex

    fun seekTo(mils: Long) {
        mPlayer!!.seekTo(mils)
    }

    val isLoading: Boolean
        get() {
            // True only while buffering with the intent to play. Buffering while paused reports
            // false here, and isPaused reports true.
            if (mPlayer!!.playbackState == Player.STATE_BUFFERING) {
                if (mPlayer!!.playWhenReady) {
                    return true
                }
            }
            return false
        }

    val isPlaying: Boolean
        get() {
            if (mPlayer!!.playbackState == Player.STATE_READY) {
                if (mPlayer!!.playWhenReady) {
                    return true
                }
            }
            return false
        }

    val isPaused: Boolean
        get() = !mPlayer!!.playWhenReady

    val isEnded: Boolean
        get() = mPlayer!!.playbackState == Player.STATE_ENDED

    val playListSize: Int
        get() = mPlayList.size

    fun setMediaSource(playList: List<AudioPlayList.Item>) {
        // An empty list returns early and keeps the previous playlist and source. onAudioPlayEvent
        // still seeks within that old playlist.
        if (playList.isEmpty()) {
            return
        }
        mPlayList.clear()
        mPlayList.addAll(playList)
        // Each item becomes one window, in list order, and is read from the URI in item.file.
        val source = ConcatenatingMediaSource()
        val mediaDataSourceFactory = DefaultDataSourceFactory(this, userAgent)
        for (item in mPlayList) {
            val audioSource: MediaSource = ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
                    Uri.parse(item.file))
            source.addMediaSource(audioSource)
        }
        // prepare replaces whatever source was prepared before.
        mPlayer!!.prepare(source)
    }

    private val userAgent: String
        private get() {
            var versionName: String
            // Any failure in the package lookup falls back to "?" as the version name.
            versionName = try {
                val packageName = this.packageName
                val info = packageManager.getPackageInfo(packageName, 0)
                info.versionName
            } catch (e: Throwable) {
                "?"
            }
            // With version name 1.0 on Android 9, this gives "ExoPlayer/1.0 (Linux;Android 9)
            // ExoPlayerLib/2.9.1".
            return ("ExoPlayer/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                    ) + ") " + "ExoPlayerLib/2.9.1"
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopAudioService(usuallyEvent: UsuallyEvent?) {
        if (usuallyEvent == null) {
            return
        }
        val msg = usuallyEvent.msg
        // Null or empty messages are ignored, and so is any message that matches neither constant.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        when (msg) {
            // stop(true) resets the player and drops its prepared source. mPlayList is left
            // unchanged.
            PAUSE_AUDIO -> mPlayer!!.stop(true)
            STOP_AUDIO_SERVICE -> {
                // Pauses, releases the player and asks the system to stop this service.
                pause()
                mPlayer!!.release()
                stopSelf()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlayEvent(event: AudioPlayEvent) {
        // The playlist is loaded first, so event.position is an index into the new list.
        setMediaSource(event.playList)
        play(event.position)
    }

    companion object {
        const val STOP_AUDIO_SERVICE = "StopAudioService"
        const val PAUSE_AUDIO = "pause_audio"
    }
}
