/*
 * A full-screen dialog lets the user share one Word either as an image of its rendered card or as
 * a link, and it can also save the card image or copy the link. newInstance puts the Word into
 * arguments; onCreate reads it back and builds the link from its guid. The isShareImg flag,
 * switched by two tabs, decides what the share buttons and the last button do. Every action ends
 * in closeDialog, which plays the exit animation and dismisses the dialog 300ms later, often while
 * a share or save is still running. Entry, mode switch and exit each have their own animation.
 */
package com.talrovex.chaindd.ui.fragment.news

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions.RxPermissions
import com.talrovex.chaindd.GlideApp
import com.talrovex.chaindd.R
import com.talrovex.chaindd.anim.SpringInterpolator
import com.talrovex.chaindd.bean.Word
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.UsuallyService
import com.talrovex.chaindd.socialcomm.ShareCallback
import com.talrovex.chaindd.socialcomm.ShareContent
import com.talrovex.chaindd.socialcomm.SocialComm
import com.talrovex.chaindd.socialcomm.platform.Platform
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.Utils
import com.talrovex.chaindd.util.ZhugeUtil
import com.talrovex.chaindd.widget.BtShareWordView
import com.talrovex.chaindd.widget.BtToast
import com.talrovex.chaindd.widget.toast.DdToast

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_share_news_flash.*

import org.jetbrains.anko.dip

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Argument key written by newInstance and read in onCreate.
 */
private const val ARG_WORD = "word"

class NewsFlashShareDialogFragment : DialogFragment() {

    /**
     * Stays null when the dialog is created without arguments.
     */
    private var mWord: Word? = null
    /**
     * Built on the first image share and kept; later image shares only replace its thumbnail
     * bitmap.
     */
    private var shareContent: ShareContent? = null
    /**
     * Share mode, where true means image. It starts true, matching the image tab that
     * setSwitchShareMode selects first.
     */
    private var isShareImg = true
    /**
     * Empty until onCreate builds it from the word's guid; both link sharing and copying use it.
     */
    private var mLink: String = ""

    /**
     * Maps button ids to platform classes. Lookups for ids without an entry return null, and both
     * share paths then skip the platform call.
     */
    private val platformArrays = SparseArray<Class<out Platform>>().apply {
        append(R.id.tv_share_friends, WXTimelinePlatform::class.java)
        append(R.id.tv_share_wechat, WeChatPlatform::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar; onStart then stretches the window to fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
        arguments?.let {
            mWord = it.getSerializable(ARG_WORD) as Word
            mLink = "https://www.news-share.example/nictation/${mWord?.guid}.html"
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Applied in onStart, when the dialog's window exists, so it overrides the default
            // dialog size.
            dialog.window?.setLayout(width, height)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_news_flash, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses do not dismiss the dialog, so it closes only through closeDialog and its
        // exit animation.
        dialog?.setCancelable(false)
        setSwitchShareMode()
        setShareListeners()
        mWord?.let {
            //设置卡片的数据
            view!!.findViewById<BtShareWordView>(R.id.card_share).setWord(it)
        }

        // Each target is animated to translation 0 and alpha 1, so the views move from their
        // starting offsets into place.
        showInitAnim()

    }

    private fun showInitAnim() {
        //底部弹起
        val translationY1 = ObjectAnimator.ofFloat(cl_bottom, "translationY", 0f)
        //顶部掉下
        val translationY2 = ObjectAnimator.ofFloat(scrollView, "translationY", 0f)
        val alpha = ObjectAnimator.ofFloat(scrollView, "alpha", 1f)
        val translationY3 = ObjectAnimator.ofFloat(tv_cancel, "translationY", 0f)
        translationY3.duration = 300

        // The bottom panel rises, the card drops in and fades in together over 300ms; only then do
        // the buttons and the cancel button follow.
        val topAnim = AnimatorSet()
        topAnim.duration = 300
        topAnim.playTogether(translationY1, translationY2, alpha)

        val bottomAnim = AnimatorSet()
        bottomAnim.playTogether(itemsInAnim(300), translationY3)

        val animSet = AnimatorSet()
        animSet.play(topAnim).before(bottomAnim)
        animSet.start()
    }

    /**
     * Slides the four buttons to translation 0 with start delays of 0, 50, 100 and 150ms and a
     * spring interpolator. With animDuration 300 the last button lands at 450ms.
     */
    private fun itemsInAnim(animDuration: Long): AnimatorSet {
        val translationY1 = ObjectAnimator.ofFloat(tv_share_friends, "translationY", 0f)
        val translationY2 = ObjectAnimator.ofFloat(tv_share_wechat, "translationY", 0f).apply {
            startDelay = 50

        }
        val translationY3 = ObjectAnimator.ofFloat(tv_share_weibo, "translationY", 0f).apply {
            startDelay = 100
        }
        val translationY4 = ObjectAnimator.ofFloat(tv_last_item, "translationY", 0f).apply {
            startDelay = 150
        }
        val itemsInAnim = AnimatorSet()
        itemsInAnim.playTogether(translationY1, translationY2, translationY3, translationY4)
        itemsInAnim.duration = animDuration
        itemsInAnim.interpolator = SpringInterpolator(1.2f)
        return itemsInAnim
    }

    private fun setShareListeners() {
        tv_share_friends.setOnClickListener {
            share(it)
        }

        tv_share_wechat.setOnClickListener {
            // Sets a flag in SharedPMananger before sharing; only this button does so.
            SharedPMananger.getInstance().setShareBack(true)
            share(it)
        }

        tv_share_weibo.setOnClickListener {
            share(it)
        }

        // In image mode this button saves the card; in link mode it copies the link. The dialog
        // closes either way, after the permission prompt when one is shown.
        tv_last_item.setOnClickListener {
            if (isShareImg) {
                saveImg()
            } else {
                copyLink()
                closeDialog()
            }
        }
    }

    private fun copyLink() {
        // The link goes to the clipboard as plain text; the confirmation toast shows only while a
        // context is attached.
        val clipData = ClipData.newPlainText("word_share_link", mLink)

        context?.let {
            val clipboardManager =
                it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)

            DdToast.showSuccessToast(it, it.resources.getString(R.string.copy_link_success))
        }
    }


    /**
     * closeDialog runs right after the share starts, so the exit animation plays while the bitmap
     * load or platform call is still pending.
     */
    private fun share(view: View) {
        if (isShareImg) {
            shareImage(view)
        } else {
            shareLink(view)
        }

        closeDialog()
    }

    private fun shareLink(view: View) {
        activity?.let { activity ->
            val platformClass = platformArrays[view.id]
            platformClass?.let {
                // An empty thumbnail URL falls back to the bundled square logo.
                val thumbImgUrl = mWord?.wordThumbImage ?: ""
                // Loads a 100x100 bitmap without using the memory cache, then builds the link
                // share from the word's title, text, thumbnail URL and link, with type 0.
                GlideApp.with(activity)
                    .asBitmap()
                    .load(if (TextUtils.isEmpty(thumbImgUrl)) R.drawable.chaindd_logo_square else thumbImgUrl)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Bitmap>(100, 100) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val shareContent = ShareContent(
                                mWord?.title ?: "",
                                mWord?.main ?: "",
                                mWord?.wordThumbImage ?: "",
                                mLink
                            ).apply {
                                setThumb_image(resource)
                                setType(0)
                                setAddition(activity)
                            }

                            // The platform is looked up only after the bitmap is ready, so nothing
                            // is shared if the load never delivers.
                            val platform = SocialComm.getPlatform(activity, platformClass)
                            platform?.share(
                                shareContent,
                                object : ShareCallback {
                                    override fun callback(code: Platform.ErrCode?, error_msg: String?) {
                                        // Success, cancel and auth errors get their own toasts;
                                        // any other code shows its name and the error message.
                                        when (code) {
                                            Platform.ErrCode.SUCCESS -> {
                                                DdToast.showSuccessToast(activity,
                                                    activity.resources.getString(R.string.share_success))
                                            }
                                            Platform.ErrCode.CANCEL -> {
                                                DdToast.showInfoToast(activity,
                                                    activity.resources.getString(R.string.share_cancel))
                                            }
                                            Platform.ErrCode.AUTH_ERROR -> {
                                                DdToast.showFailureToast(activity,
                                                    activity.resources.getString(R.string.share_failure))
                                            }
                                            else -> {
                                                DdToast.showInfoToast(activity, "${code?.name}:${error_msg}")
                                            }
                                        }
                                    }
                                })
                        }
                    })
            }
        }
    }

    private fun shareImage(view: View) {
        // Renders the card on the calling main thread before the dialog starts closing and delivers
        // the bitmap on the main thread, where the platform call and toasts run.
        Observable.create(Observable.OnSubscribe<Bitmap> { subscriber ->
            subscriber.onNext(Utils.getWordBitmap(this.view!!.findViewById<ScrollView>(R.id.scrollView)))
            subscriber.onCompleted()
        }).observeOn(AndroidSchedulers.mainThread()).subscribe({ bitmap ->
            if (shareContent == null) {
                shareContent = ShareContent().apply {
                    type = 1
                    setAddition(activity)
                }
            }

            shareContent?.let {
                it.setThumb_image(bitmap)
            }

            // The channel depends on which button was tapped and is reported to the server only
            // after a successful share.
            var channel = ""
            when (view.id) {
                R.id.tv_share_friends -> {
                    //朋友圈
                    channel = "wechat_friend_circle"
                }
                R.id.tv_share_wechat -> {
                    //微信好友
                    channel = "wechat"
                }
                R.id.tv_share_weibo -> {
                    //微博
                    channel = "sina_weibo"
                }
            }
            platformArrays[view.id]?.let {
                val platform = SocialComm.getPlatform(activity, it)
                platform?.share(shareContent, object : ShareCallback {
                    override fun callback(code: Platform.ErrCode?, error_msg: String?) {
                        when (code) {
                            Platform.ErrCode.SUCCESS -> {
                                DdToast.showSuccessToast(view.context, "分享成功")
                                // On success this records a tracking event and reports the word's
                                // guid and channel; the report's result is ignored except for
                                // printing errors.
                                ZhugeUtil.getInstance().oneElementObject("快讯页面-分享", "分享方式", "图片分享")
                                //快讯分享的接口
                                Api.createRX(UsuallyService::class.java).postShare(mWord!!.guid.toString(),
                                    channel).subscribe({ }, { it.printStackTrace() })
                            }
                            else -> {
                                DdToast.showInfoToast(view.context, "${code?.name}:${error_msg}")
                            }
                        }
                    }
                })
            }
        }, {
            // Rendering or delivery errors print the trace and show a failure toast.
            it.printStackTrace()
            DdToast.showFailureToast(view.context, view.context.resources.getString(R.string.share_failure))
        })

    }

    /**
     * Without storage permission it shows an optional rationale toast and then asks for it. A
     * grant calls saveImg again, which now takes the save branch. A denial or error shows a toast
     * and closes the dialog.
     */
    private fun saveImg() {
        activity?.let { activity ->
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    BtToast.makeText("保存图片需要您对权限弹出窗点击允许")
                }

                RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe({ aBoolean ->
                        if (aBoolean) {
                            Toast.makeText(this.activity, "权限申请成功", Toast.LENGTH_LONG).show()
                            saveImg()
                        } else {
                            Toast.makeText(
                                this.activity,
                                "您需要在系统应用管理中开启此权限才可以进行保存",
                                Toast.LENGTH_LONG
                            ).show()
                            closeDialog()
                        }
                    }, {
                        Toast.makeText(this.activity, "您需要在系统应用管理中开启此权限才可以进行保存", Toast.LENGTH_LONG).show()
                        closeDialog()
                    })
            } else {

                // Captures the card and writes it to the gallery off the main thread. The success
                // toast comes back on the main thread, through the application context, since the
                // dialog closes below before the save ends.
                val appContext = requireActivity().applicationContext
                Observable.create(Observable.OnSubscribe<Bitmap> { subscriber ->

                    val wordBitmap =
                        Utils.getWordBitmap(this.view!!.findViewById<ScrollView>(R.id.scrollView))

                    // Saved through the application context captured above, not through the
                    // fragment.
                    Utils.getInstance().saveImageToGallery(appContext, wordBitmap)

                    subscriber.onNext(wordBitmap)
                    subscriber.onCompleted()
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        DdToast.showSuccessToast(appContext, appContext.getString(R.string.save_success))
                    }, {
                        it.printStackTrace()
                        DdToast.showFailureToast(appContext, "保存失败")
                    })
                // Runs without waiting for the save; the toasts use the application context, so
                // they still work after dismissal.
                closeDialog()
            }
        }
    }

    /**
     * The image tab starts selected. Each tab ignores taps while already active. Switching toggles
     * both tabs' selected state, shows or hides the card, relabels the last button and replays the
     * button animation.
     */
    private fun setSwitchShareMode() {
        tv_share_img.isSelected = true
        tv_share_img.setOnClickListener {
            if (isShareImg) return@setOnClickListener
            isShareImg = true
            tv_share_img.isSelected = true
            tv_share_link.isSelected = false
            scrollView.visibility = View.VISIBLE
            tv_last_item.text = getString(R.string.save_picture)
            tv_last_item.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(
                    tv_last_item.context, R.drawable.save_picture), null, null)
            switchShareModeAnim()
        }

        tv_share_link.setOnClickListener {
            if (!isShareImg) return@setOnClickListener
            isShareImg = false
            tv_share_img.isSelected = false
            tv_share_link.isSelected = true
            scrollView.visibility = View.GONE
            tv_last_item.text = getString(R.string.copy_link)
            tv_last_item.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(
                    tv_last_item.context, R.drawable.copy_link), null, null)
            switchShareModeAnim()
        }

        tv_cancel.setOnClickListener {
            closeDialog()

        }
    }

    /**
     * Pushes all four buttons 140dp down. After 30ms on the main thread, itemsInAnim(500) slides
     * them back, and the last one lands at 650ms.
     */
    private fun switchShareModeAnim() {
        tv_share_friends.translationY = requireActivity().dip(140).toFloat()
        tv_share_wechat.translationY = requireActivity().dip(140).toFloat()
        tv_share_weibo.translationY = requireActivity().dip(140).toFloat()
        tv_last_item.translationY = requireActivity().dip(140).toFloat()

        Observable.timer(
            30,
            TimeUnit.MILLISECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe { itemsInAnim(500).start() }
    }

    /**
     * Reverses the entry: the panel drops 210dp, the card rises 300dp and fades out, and cancel
     * drops 50dp, all over 300ms. dismiss is posted with the same 300ms delay so it follows the
     * animation.
     */
    private fun closeDialog() {
        val translationY1 = ObjectAnimator.ofFloat(cl_bottom, "translationY", requireActivity().dip(210).toFloat())
        val translationY2 = ObjectAnimator.ofFloat(scrollView, "translationY", requireActivity().dip(-300).toFloat())
        val alpha = ObjectAnimator.ofFloat(scrollView, "alpha", 0f)
        val translationY3 = ObjectAnimator.ofFloat(tv_cancel, "translationY", requireActivity().dip(50).toFloat())
        translationY3.duration = 300

        val closeAnim = AnimatorSet().apply {
            duration = 300
            playTogether(translationY1, translationY2, alpha, translationY3)
        }
        closeAnim.start()

        cl_bottom.postDelayed({
            dismiss()
        }, 300)
    }

    companion object {

        /**
         * Puts the Word into the arguments that onCreate reads.
         */
        @JvmStatic
        fun newInstance(word: Word) =
            NewsFlashShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_WORD, word)
                }
            }
    }
}
