/*
 * Binds a VIP list row whose click either opens the VIP invitation screen or starts one-key login.
 * The choice is made on each click from the stored userUniqueKey, not when the row is bound.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.text.TextUtils
import android.view.View

import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.ui.fragment.vip.VipInvitationFragment
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.vip.InvitationVo

class VipInvitationViewHolder(containerView: View):BaseViewHolder<InvitationVo>(containerView) {

    override fun setup(vo: InvitationVo) {
        /**
         * 建立在登录检测的基础之上。
         */
        itemView.setOnClickListener {
           SharedPMananger.getInstance().run {
                // A null or empty userUniqueKey counts as logged out and falls through to the
                // login branch.
                if (!TextUtils.isEmpty(userUniqueKey)){
                    (it.context as BaseActivity).startFragment(VipInvitationFragment.newInstance(), "VipInvitationFragment")
                }else{
                    oneKeyLogin(it.context as BaseActivity, true)
                }
           }
        }
    }

}
