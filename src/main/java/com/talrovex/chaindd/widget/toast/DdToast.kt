/*
 * Shows a long toast built from a custom layout that pairs an icon with the message near the top
 * of the screen. Each public entry point returns early on an empty message, picks its own icon and
 * passes both to one shared helper. That helper routes the work through an RxJava observable
 * observed on the main thread, so the view is inflated and shown there whichever thread the caller
 * is on.
 */
package com.talrovex.chaindd.widget.toast

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.talrovex.chaindd.R
import org.jetbrains.anko.dip
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class DdToast {

    companion object {

        @JvmStatic
        fun showSuccessToast(context: Context,msg: String) {
            if (TextUtils.isEmpty(msg)) return
            showToast(context, R.drawable.ic_toast_success, msg)
        }

        @JvmStatic
        fun showFailureToast(context: Context,msg: String) {
            if (TextUtils.isEmpty(msg)) return
            showToast(context, R.drawable.ic_toast_failure, msg)
        }

        @JvmStatic
        fun showInfoToast(context: Context,msg: String) {
            if (TextUtils.isEmpty(msg)) return
            showToast(context, R.drawable.ic_toast_info, msg)
        }

        private fun showToast(context: Context, resId: Int, msg: String){
            // Any exception thrown while building or showing the toast reaches the second action,
            // which only prints the stack trace.
            Observable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( Action1 {
                    // With a null root, the layout's own root layout params are not applied; the
                    // toast window sizes the view instead.
                    val view = LayoutInflater.from(context).inflate(R.layout.dd_toast,null)
                    val imageView = view.findViewById<ImageView>(R.id.iv_icon)
                    imageView.setImageResource(resId)
                    val textView = view.findViewById<TextView>(R.id.tv_content)
                    textView.text = msg
                    val toast = Toast(context)
                    // The horizontal mask has the same bits as FILL_HORIZONTAL, so the toast spans
                    // the width; the y offset is 25 dp converted to pixels.
                    toast.setGravity(Gravity.TOP or Gravity.HORIZONTAL_GRAVITY_MASK, 0,view.context.dip(25))
                    toast.duration=Toast.LENGTH_LONG
                    toast.view=view
                    toast.show()
                }, Action1{
                    it.printStackTrace()
                })
        }

    }

}
