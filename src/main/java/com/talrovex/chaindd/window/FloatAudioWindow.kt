/*
 * Manages a floating overlay control for the audio held by MainActivity. The view is added to or
 * removed from the window manager as playback and the activity lifecycle change. The init block
 * runs in a fixed order: display metrics first, then the view and lifecycle observer, then layout
 * params built from those metrics, then EventBus registration. After that, player state events
 * switch between a Lottie animation and a progress bar. isShowing decides whether those events are
 * applied, isSystemHiding decides whether ON_RESUME brings the window back, and
 * isPlayingDialogShow keeps it hidden while the full playback dialog is open.
 */
package com.talrovex.chaindd.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.orhanobut.logger.Logger
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.ui.fragment.audio.AudioPlayDialogFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.SingletonHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The context is cast to MainActivity in several places, so any other context type fails with a
 * ClassCastException.
 */
class FloatAudioWindow private constructor(val context: Context){

    private var isShowing:Boolean=false

    private lateinit var mLayoutParams: WindowManager.LayoutParams
    private lateinit var mWindowManager: WindowManager
    private lateinit var mDisplayMetrics: DisplayMetrics

    private lateinit var mView: View

    private lateinit var lavPlaying:LottieAnimationView

    private lateinit var progressBar:ProgressBar

    // 是否是系统隐藏
    private var isSystemHiding:Boolean = false

    // 整体对话框展示状态
    var isPlayingDialogShow: Boolean = false

    private fun initWindowManager(){
        mWindowManager=context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mDisplayMetrics=DisplayMetrics()
        mWindowManager.defaultDisplay.getMetrics(mDisplayMetrics)
    }

    private fun initLayoutParams()=WindowManager.LayoutParams()
        .let {
            // Both overlay types place the window above other apps, which requires the overlay
            // permission.
            it.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
            // Not focusable leaves key input with the activity, not touch modal lets touches
            // outside the window pass through, and watch-outside delivers ACTION_OUTSIDE events.
            it.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            it.gravity=Gravity.START or Gravity.TOP
            it.format=PixelFormat.RGBA_8888
            it.width=WindowManager.LayoutParams.WRAP_CONTENT
            it.height=WindowManager.LayoutParams.WRAP_CONTENT
            // Setting x to the full display width starts the window at the right edge. The value
            // of y places it at 75% of the height; for example, a display 2000 px tall gives y =
            // 1500.
            it.x=mDisplayMetrics.widthPixels
            it.y = (mDisplayMetrics.heightPixels * 0.75f).toInt()
            mLayoutParams=it
        }

    @SuppressLint("InflateParams")
    private fun initView(){
        mView=LayoutInflater.from(context).inflate(R.layout.floating_audio_control,null)
        // 对生命周期进行监听
        (context as MainActivity).lifecycle.addObserver(AudioWindowObserver())
        mView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            close()
        }
        // The dialog flag is set before hide() so that ON_RESUME does not re-show the window under
        // the dialog; dismissing the dialog clears the flag and calls show().
        mView.findViewById<ImageView>(R.id.iv_circle).setOnClickListener {
            val audioDialogFragment= AudioPlayDialogFragment.newInstance()
            audioDialogFragment.onDismiss = {
                isPlayingDialogShow=false
                show()
            }
            audioDialogFragment.show((context as MainActivity).supportFragmentManager,"AudioPlayDialogFragment")
            isPlayingDialogShow=true
            hide()
        }

        lavPlaying=mView.findViewById(R.id.lav_playing)

        progressBar=mView.findViewById(R.id.progress_bar)

    }

    /**
     * Does nothing while there is no current audio. The attach check prevents adding the same view
     * twice, and the animation is synced from the audio's playState to cover events skipped while
     * hidden.
     */
    fun show(){
        val audio=(context as MainActivity).currentPlayingAudio
        audio?.let {
            isSystemHiding=false
            isShowing=true
            if (!mView.isAttachedToWindow){
                mWindowManager.addView(mView,mLayoutParams)
            }
            setAnimationState(it.playState)
        }
    }

    /**
     * STATE_PLAY restarts the animation from frame 0; pause and ended freeze it at frame 0; every
     * other state hides it and shows the progress bar.
     */
    private fun setAnimationState(state:Int){
        Logger.d("state = $state")
        when(state){
            AudioPlayState.STATE_PLAY->{
                // 播放中
                lavPlaying.progress=0f
                lavPlaying.visibility= View.VISIBLE
                lavPlaying.playAnimation()
                progressBar.visibility= View.INVISIBLE

            }
            AudioPlayState.STATE_PAUSE, AudioPlayState.STATE_ENDED-> {
                // 停止播放
                lavPlaying.progress=0f
                lavPlaying.visibility= View.VISIBLE
                lavPlaying.cancelAnimation()

                progressBar.visibility= View.INVISIBLE

            }
            else->{
                lavPlaying.progress=0f
                lavPlaying.visibility= View.INVISIBLE
                lavPlaying.cancelAnimation()
                progressBar.visibility= View.VISIBLE
            }
        }
    }

    /**
     * Marks the window as hidden by the system, so a later ON_RESUME re-shows it unless the
     * playback dialog is open.
     */
    fun hide(){
        isSystemHiding=true
        isShowing=false

        if (mView.isAttachedToWindow){
            mWindowManager.removeView(mView)
        }
    }

    /**
     * isSystemHiding is not reset here; clearing currentPlayingAudio is what makes a later show(),
     * such as from ON_RESUME, do nothing.
     */
    fun close(){
        isShowing=false
        if (mView.isAttachedToWindow){
            mWindowManager.removeView(mView)
        }
        EventBus.getDefault().post(UsuallyEvent("pause_audio"))
        (context as MainActivity).currentPlayingAudio=null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChanged(audioState: AudioPlayState){
        if (!isShowing){
            return
        }
        setAnimationState(audioState.state)
    }

    companion object : SingletonHolder<FloatAudioWindow, Context>(::FloatAudioWindow)

    inner class AudioWindowObserver:LifecycleObserver {

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        fun onStop(){
            hide()
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
        fun onResume(){
            if (isSystemHiding&& !isPlayingDialogShow){
                show()
            }
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
        fun onDestroy(){
            // The window belongs to this activity; a new MainActivity gets one of its own.
            EventBusUtil.unRegister(this@FloatAudioWindow)
            clear()
        }

    }

    /**
     * initLayoutParams reads mDisplayMetrics, so it must run after initWindowManager.
     */
    init {
        initWindowManager()
        initView()
        initLayoutParams()
        EventBusUtil.register(this)
    }
}
