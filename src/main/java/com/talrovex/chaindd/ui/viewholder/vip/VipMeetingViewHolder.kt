/*
 * Binds one meeting row with its title, intro, formatted date and cover image, and makes the whole
 * row tappable. A tap first requires a logged-in user and opens one-key login otherwise. After
 * that, the meeting's url opens in a WebViewFragment when is_member is true, and a
 * join-members-first toast appears when it is not.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.WebViewFragment
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.TimeUtil
import com.talrovex.chaindd.vo.vip.MeetingVo
import com.talrovex.chaindd.widget.BtToast
import kotlinx.android.extensions.LayoutContainer

class VipMeetingViewHolder(override val containerView: View):
        BaseViewHolder<MeetingVo>(containerView), LayoutContainer{

    override fun setup(vo: MeetingVo) {
        containerView.findViewById<TextView>(R.id.tvTitle).text=vo.title
        containerView.findViewById<TextView>(R.id.tvIntro).text=vo.intro
        // vo.time is treated as seconds and multiplied by 1000 to give milliseconds. toLong comes
        // before the multiply, so the product is computed as a Long.
        containerView.findViewById<TextView>(R.id.tvMeetingDate).text= TimeUtil.LongtoStringFormat3(vo.time.toLong()*1000)
        GlideUtil.loadPicWithCorners(containerView.context,vo.img,containerView.findViewById<RoundedImageView>(R.id.ivCover))

        // The click handler reads the meeting back from the tag, which each bind overwrites, so it
        // acts on the item currently shown.
        itemView.tag=vo
        itemView.setOnClickListener {
            val sharedPMananger= SharedPMananger.getInstance()
            if (TextUtils.isEmpty(sharedPMananger.userUniqueKey)) {
                oneKeyLogin(it.context as BaseActivity,true)
                return@setOnClickListener
            }

            val clickedMetting=it.tag as MeetingVo
            if (clickedMetting.is_member){
                (it.context as BaseActivity).startFragment(WebViewFragment.newInstance(clickedMetting.url), "com.talrovex.chaindd.ui.fragment.WebViewFragment")
            }else{
                BtToast.makeText(it.context.getString(R.string.join_member_first))
            }
        }

    }

}
