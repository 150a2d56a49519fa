/*
 * A full-screen dialog that shows and controls playback from a bound AudioPlayService. After the
 * activity is created it binds to the service, and on connection restoreState copies the current
 * title, prev/next availability, duration and play state into the views; onResume repeats this.
 * Later changes arrive as EventBus events on the main thread, and a one-second Rx interval
 * refreshes the position while audio plays. Button and seek bar listeners call the service
 * directly, and onDestroyView stops the timer, unregisters from the bus and unbinds. Each step
 * that uses the service first checks mBound and mService, so before the connection arrives it does
 * nothing.
 */
package com.talrovex.chaindd.ui.fragment.audio

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.SeekBar

import androidx.fragment.app.DialogFragment

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.audio.AudioNextEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.service.AudioPlayService
import com.talrovex.chaindd.util.EventBusUtil

import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_audio_playing.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class AudioPlayDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): AudioPlayDialogFragment {
            return AudioPlayDialogFragment()
        }
    }

    private var mSubscription: Subscription? = null
    /**
     * Shared by every time string. Util.getStringForTime clears and refills this one builder, so
     * its calls must not overlap.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())
    private var mService: AudioPlayService? = null
    /**
     * Set true on connect and cleared only after unbinding in onDestroyView. onServiceDisconnected
     * nulls mService but leaves this true, so callers also null-check mService.
     */
    private var mBound: Boolean = false
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mBound = true
            val binder = service as AudioPlayService.AudioBinder
            mService = binder.service
            // Binding is asynchronous, so the state is pushed here. A restoreState from onResume
            // that runs before this point returns early.
            restoreState()
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mService = null
        }
    }
    /**
     * Invoked from onDismiss after the dialog closes. Defaults to a no-op.
     */
    var onDismiss: (() -> Unit)? = {}

    private fun restoreState() {
        if (!mBound) return
        val playService = mService ?: return
        view!!.tv_title.text = playService.currentPlayingAudio?.name
        setPreAndNextBtn(playService)
        setViewOriginal(playService)
        setTotalTime(playService)
        // Order decides ties: playing wins over ended, and ended over paused. Any other state
        // shows the loading spinner.
        when {
            playService.isPlaying -> {
                setLoadingState(false)
                view!!.iv_play_stop.setImageResource(R.drawable.ic_black_audio_stop)
                startUpdateProgress()
            }
            playService.isEnded -> {
                setLoadingState(false)
                // playEnded rewinds and pauses the service, so a finished track is shown at 0:00.
                playEnded()
            }
            playService.isPaused -> {
                setLoadingState(false)
                view!!.iv_play_stop.setImageResource(R.drawable.ic_black_audio_play)
                setSeekBarMax()
                updateProgress()
            }
            else -> {
                setLoadingState(true)
            }
        }
    }

    private fun setLoadingState(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the spinner
        // shows.
        view!!.iv_play_stop.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        view!!.progressBar.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    private fun setViewOriginal(playService: AudioPlayService) {
        // Hidden when there is no audio or its post_guid is null or empty, since viewOriginal
        // passes that id on.
        val isHidden = playService.currentPlayingAudio == null || (playService.currentPlayingAudio?.post_guid.isNullOrEmpty())
        view!!.tv_view_original.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    private fun setPreAndNextBtn(playService: AudioPlayService) {
        val playListSize = playService.playListSize
        // Example: with 3 items at index 2, previous is enabled and next is disabled. With 1 item
        // both are disabled.
        view!!.iv_pre.isEnabled =  playService.currentWindowIndex > 0
        view!!.iv_next.isEnabled =  playService.currentWindowIndex < (playListSize - 1)
    }

    private fun setTotalTime(playService: AudioPlayService) {
        val duration = playService.duration
        val totalTime = Util.getStringForTime(formatBuilder, formatter, duration)
        val formattedTime = playService.currentPlayingAudio?.getFormattedTime()
        // The audio's own formatted time is preferred. The service duration is used only when that
        // returns null.
        view!!.tv_total_time.text = formattedTime ?: totalTime
    }

    private fun startUpdateProgress() {
        setSeekBarMax()
        // Cancels any running timer first, so repeated STATE_PLAY events do not stack intervals.
        stopUpdateProgress()
        if (!mBound) return
        val playService = mService ?: return
        if (playService.isPlaying) {
            // Emits at once and then every second, delivered on the main thread so the views can
            // be touched. A timer is created only if the service is playing right now.
            val interval = Observable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
            mSubscription = interval
                    .subscribe({
                        updateProgress()
                    }, {
                        it.printStackTrace()
                    })
        }
    }

    private fun setSeekBarMax() {
        if (!mBound) return
        val playService = mService ?: return
        val duration = playService.duration
        // While the duration is unknown the max is left unchanged.
        if (duration == C.TIME_UNSET) return
        // The bar works in whole seconds. Example: 215,400 ms gives max 215.
        view!!.seekBar.max = (duration / 1000).toInt()
    }

    private fun stopUpdateProgress() {
        if (mSubscription?.isUnsubscribed == false) {
            mSubscription?.unsubscribe()
        }
    }

    private fun updateProgress() {
        if (!mBound) return
        val playService = mService ?: return
        val position = playService.currentPosition
        val currentTime = Util.getStringForTime(formatBuilder, formatter, position)
        view!!.tv_current_time.text = currentTime
        // Truncated to seconds to match the max. Example: 61,999 ms gives progress 61.
        val progress = (position / 1000).toInt()
        view!!.seekBar.progress = progress
    }

    private fun playEnded() {
        if (!mBound) return
        mService?.let {
            // Seeking before pausing leaves the track parked at its start.
            it.seekTo(0)
            it.pause()
        }
        setSeekBarMax()
        resetSeekBar()
    }

    private fun resetSeekBar() {
        view!!.seekBar.progress = 0
        val currentTime = Util.getStringForTime(formatBuilder, formatter, 0)
        view!!.tv_current_time.text = currentTime
    }

    private fun onSkipToNext() {
        // The bar is reset before the bound checks, so it clears even when the service is
        // unavailable.
        resetSeekBar()
        setSeekBarMax()
        if (!mBound) return
        val playService = mService ?: return
        if (playService.currentPlayingAudio == null) return
        setPreAndNextBtn(playService)
        setViewOriginal(playService)
        setTotalTime(playService)
        view!!.tv_title.text = playService.currentPlayingAudio?.name
        (activity as MainActivity).currentPlayingAudio = playService.currentPlayingAudio
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Untitled dialog using the full-screen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onResume() {
        super.onResume()
        restoreState()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroyView, so events only arrive while the view
        // exists. The handlers rely on view!!.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.dialog_audio_playing, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopUpdateProgress()
        EventBusUtil.unRegister(this)
        if (mBound) {
            // If activity is null no unbind happens, but mBound is still cleared.
            activity?.unbindService(mConnection)
            mBound = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initListeners()
        // Binding comes last so the views and listeners exist when onServiceConnected calls
        // restoreState.
        bindService()
    }

    private fun bindService() {
        activity?.let {
            val intent = Intent(it, AudioPlayService::class.java)
            it.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun initViews() {
        // Back and outside touches do not dismiss. v_outside handles outside taps with the
        // slide-out animation instead.
        dialog?.setCancelable(false)
        // Slides the panel up from 305 dp below its resting place to 0 over 300 ms.
        val animator = ObjectAnimator.ofFloat(view!!.cl_dialog, "translationY", requireActivity().dip(305).toFloat(), 0f)
        animator.duration = 300
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
    }

    private fun initListeners() {
        view!!.v_outside.setOnClickListener { closeDialog() }
        view!!.ll_close.setOnClickListener { closeDialog() }
        view!!.iv_play_stop.setOnClickListener {
            // This only toggles the service. The play/stop icon changes later in
            // onPlayerStateChanged.
            if (!mBound) return@setOnClickListener
            startAnimator(it)
            mService?.let { service ->
                if (service.isPlaying) {
                    service.pause()
                } else service.play()
            }
        }
        view!!.iv_pre.setOnClickListener {
            if (!mBound) return@setOnClickListener
            startAnimator(it)
            mService?.let { service ->
                service.previous()
                // After moving back, a paused player is resumed so the new track plays. The next
                // button below does the same.
                if (service.isPaused) {
                    service.play()
                }
            }
        }
        view!!.iv_next.setOnClickListener {
            if (!mBound) return@setOnClickListener
            startAnimator(it)
            mService?.let { service ->
                service.next()
                if (service.isPaused) {
                    service.play()
                }
            }
        }
        view!!.tv_view_original.setOnClickListener { viewOriginal() }
        view!!.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            // Records whether audio was playing when the drag began, so onStopTrackingTouch
            // resumes only in that case.
            private var mPlaying: Boolean = false
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (!mBound) return
                mService?.let { service ->
                    mPlaying = service.isPlaying
                    if (mPlaying) {
                        service.pause()
                    }
                }
            }
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seconds are converted to milliseconds, e.g. 42 becomes 42,000. A seek is issued
                // on every user drag step, not only on release.
                if (fromUser && mBound) mService?.seekTo(progress.toLong() * 1000)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mBound && mPlaying) {
                    mService?.play()
                }
            }
        })
    }

    private fun startAnimator(view: View) {
        val animator = AnimatorInflater.loadAnimator(requireContext(), R.animator.audio_play_animator) as AnimatorSet
        animator.setTarget(view)
        animator.start()
    }

    private fun viewOriginal() {
        // The dialog is dismissed first. The article is then opened through MainActivity using the
        // current audio's post_guid, which may be null.
        dismiss()
        if (!mBound) return
        val mainActivity = context as MainActivity
        mService?.let { mainActivity.viewOriginalArticle(it.currentPlayingAudio?.post_guid) }
    }

    private fun closeDialog() {
        // The reverse of the opening slide. dismiss is posted after the same 300 ms so the
        // animation finishes first.
        val animator = ObjectAnimator.ofFloat(view!!.cl_dialog, "translationY", requireActivity().dip(305).toFloat())
        animator.duration = 300
        animator.interpolator = AccelerateInterpolator()
        animator.start()
        view!!.cl_dialog.postDelayed({
            dismiss()
        }, 300)
    }

    /**
     * Refreshes the title, buttons, duration and view-original link for the new track, then
     * records the track on MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioSkip2Next(event: AudioNextEvent) {
        onSkipToNext()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChanged(audioState: AudioPlayState) {
        // STATE_PAUSE stops the timer so the position freezes. STATE_ENDED rewinds to zero.
        // Unlisted states show the spinner.
        when (audioState.state) {
            AudioPlayState.STATE_PLAY -> {
                setLoadingState(false)
                view!!.iv_play_stop.setImageResource(R.drawable.ic_black_audio_stop)
                startUpdateProgress()
            }
            AudioPlayState.STATE_PAUSE -> {
                setLoadingState(false)
                view!!.iv_play_stop.setImageResource(R.drawable.ic_black_audio_play)
                stopUpdateProgress()
            }
            AudioPlayState.STATE_ENDED -> {
                setLoadingState(false)
                playEnded()
            }
            else -> {
                setLoadingState(true)
            }
        }
    }
}
