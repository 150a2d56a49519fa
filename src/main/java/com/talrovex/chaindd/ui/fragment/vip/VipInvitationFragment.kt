/*
 * Shows the user's stored invite code and lets them open the invitation history or share a
 * snapshot of the page to WeChat. initView and initListener run from onActivityCreated, after the
 * view exists, because every lookup goes through requireView(). Both share buttons call
 * shareImage. It draws the svShare scroll view into a Bitmap on an IO thread, then on the main
 * thread wraps it in a ShareContent and passes it to the platform chosen by the clicked button's
 * id. The share callback turns the returned ErrCode into a BtToast message.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.socialcomm.ShareCallback
import com.talrovex.chaindd.socialcomm.ShareContent
import com.talrovex.chaindd.socialcomm.SocialComm
import com.talrovex.chaindd.socialcomm.platform.Platform
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.Utils
import com.talrovex.chaindd.widget.BtToast
import com.talrovex.chaindd.widget.ShareVipInvitationCodeView

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VipInvitationFragment : BaseFragment() {

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vip_invitation, container, false)
    }

    companion object {
        /**
         * Takes no arguments and passes no Bundle; the fragment reads its invite code from
         * SharedPMananger when the view is set up.
         */
        @JvmStatic
        fun newInstance() =
            VipInvitationFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text= "邀请有礼"

        val historyTextView = requireView().findViewById<TextView>(R.id.tv_right)
        historyTextView.text = "邀请历史"
        historyTextView.visibility = View.VISIBLE

        // One code feeds both share views, and the two setData calls differ only in their boolean
        // flag.
        val inviteCode = SharedPMananger.getInstance().inviteCode
        requireView().findViewById<ShareVipInvitationCodeView>(R.id.shareView1).setData(inviteCode,false)
        requireView().findViewById<ShareVipInvitationCodeView>(R.id.shareView2).setData(inviteCode,true)
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (requireActivity() as BaseActivity).lastFragment.dismiss()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                (requireActivity() as BaseActivity).startFragment(VipInvitationHistoryFragment.newInstance(),"VipInvitationHistoryFragment")
            }
        })

        requireView().findViewById<TextView>(R.id.tv_share_friends).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both share buttons use the same handler, and shareImage tells them apart by
                // v.id, so v must be the clicked button itself.
                shareImage(v!!)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_share_wechat).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                shareImage(v!!)
            }
        })
    }

    private fun shareImage(v : View) {
        Observable.create(object : Observable.OnSubscribe<Bitmap> {
            override fun call(t: Subscriber<in Bitmap>?) {
                // This runs inside call, so with subscribeOn(io) the view lookup and the bitmap
                // capture both run on an IO thread.
                val bitmap = Utils.getWordBitmap(requireView().findViewById<NestedScrollView>(R.id.svShare))
                // Emits exactly one bitmap and then completes, so onNext runs once per click. If
                // getWordBitmap throws, RxJava routes the exception to onError.
                t!!.onNext(bitmap)
                t.onCompleted()
            }

        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Bitmap>() {
                // Left empty because all the work for the single emitted bitmap happens in onNext.
                override fun onCompleted() {

                }

                override fun onNext(t: Bitmap) {
                    val shareContent = ShareContent()
                    shareContent.type = 1
                    shareContent.addition = activity
                    shareContent.thumb_image = t

                    // The friends button shares to the WeChat timeline, the other one to a WeChat chat
                    val clz = if(v.id == R.id.tv_share_friends) {
                        // Either class is passed to SocialComm.getPlatform and the result is cast
                        // to WeChatPlatform. Whatever is returned for WXTimelinePlatform must
                        // therefore be a WeChatPlatform, or the cast throws.
                        WXTimelinePlatform::class.java
                    } else {
                        WeChatPlatform::class.java
                    }
                    (SocialComm.getPlatform(activity, clz) as WeChatPlatform).share(shareContent, object : ShareCallback {
                        override fun callback(code: Platform.ErrCode?, msg: String?) {
                            // Only SUCCESS, CANCEL and AUTH_ERROR get fixed texts; any other code
                            // shows its name followed by msg, and code must be non-null for that
                            // branch.
                            when(code) {
                                // Arrives asynchronously from the platform, separate from the Rx
                                // chain, so share failures are reported here and not through
                                // onError.
                                Platform.ErrCode.SUCCESS -> BtToast.makeText("分享成功")
                                Platform.ErrCode.CANCEL -> BtToast.makeText("分享取消")
                                Platform.ErrCode.AUTH_ERROR -> BtToast.makeText("分享被拒绝")
                                else -> BtToast.makeText(code!!.name + ":" + msg)
                            }
                        }
                    })
                }

                override fun onError(e: Throwable) {
                    // Only a failure before the share starts reaches this path, such as an
                    // exception thrown while capturing the bitmap.
                    BtToast.makeText("分享失败")
                }
            })
    }

}
