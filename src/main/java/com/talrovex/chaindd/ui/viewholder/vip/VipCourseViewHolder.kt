/*
 * Fills a course list row from a CourseVo: title, intro and price text, plus a rounded-corner
 * cover image loaded through GlideUtil. The row keeps the course URL as its tag, and a click opens
 * that URL in a WebViewFragment through the host BaseActivity.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.vo.vip.CourseVo

class VipCourseViewHolder(containerView: View) : BaseViewHolder<CourseVo>(containerView) {

    override fun setup(vo: CourseVo) {
        containerView.findViewById<TextView>(R.id.tvTitle).run {
            text = vo.title
        }
        containerView.findViewById<TextView>(R.id.tvIntro).run {
            text = vo.intro
        }
        containerView.findViewById<TextView>(R.id.tvPrice).run {
            text = vo.price
        }
        containerView.findViewById<RoundedImageView>(R.id.ivCover).run {
            GlideUtil.loadPicWithCorners(containerView.context, vo.img, this)
        }
        itemView.run {
            // The click listener reads this tag when clicked, so it opens the URL from the most
            // recent setup call.
            tag = vo.url
            setOnClickListener {
                // This needs a String tag and a BaseActivity context; if either is different, the
                // cast throws.
                val fragment = com.talrovex.chaindd.ui.fragment.WebViewFragment.newInstance(it.tag as String)
                (it.context as BaseActivity).startFragment(fragment, "WebViewFragment")
            }
        }
    }
}
