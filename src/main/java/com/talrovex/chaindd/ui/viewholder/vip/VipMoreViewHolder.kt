/*
 * Binds a "more" entry on the VIP page that draws nothing itself and only handles taps. A tap is
 * gated in order. Logged-out users are sent to one-key login, and items with isMember false show a
 * toast. Only after both checks does the item's type choose between the meeting list and the
 * course list screens, and any other type does nothing.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.text.TextUtils
import android.view.View
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.ui.fragment.vip.VipCoursesFragment
import com.talrovex.chaindd.ui.fragment.vip.VipMeetingsFragment
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.vip.MoreItemType
import com.talrovex.chaindd.vo.vip.MoreItemVo
import com.talrovex.chaindd.widget.BtToast
import kotlinx.android.extensions.LayoutContainer

class VipMoreViewHolder(override val containerView: View):
        BaseViewHolder<MoreItemVo>(containerView), LayoutContainer{

    override fun setup(vo: MoreItemVo) {
        itemView.tag = vo
        itemView.setOnClickListener {
            // The item comes from the view's tag set in setup, so a rebound holder acts on its
            // latest item.
            val currentMoreItemVo = it.tag as MoreItemVo

            val sharedPMananger= SharedPMananger.getInstance()
            if (TextUtils.isEmpty(sharedPMananger.userUniqueKey)) {
                oneKeyLogin(it.context as BaseActivity,true)
                return@setOnClickListener
            }

            if (!currentMoreItemVo.isMember){
                BtToast.makeText(itemView.context.getString(R.string.join_member_first))
                return@setOnClickListener
            }

            if (currentMoreItemVo.type==MoreItemType.MEETING){//会议列表
                (it.context as BaseActivity).startFragment(VipMeetingsFragment.newInstance(), "VipMeetingsFragment")

            }else if (currentMoreItemVo.type==MoreItemType.COURSE){//课程列表
                (it.context as BaseActivity).startFragment(VipCoursesFragment.newInstance(), "VipCoursesFragment")

            }
        }

    }
}
