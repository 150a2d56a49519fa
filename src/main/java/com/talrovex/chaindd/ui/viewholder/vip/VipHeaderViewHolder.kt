/*
 * Binds the VIP page header, which shows the user's name, avatar and membership state above a
 * paged grid of membership rights. A non-empty unique key from SharedPMananger counts as logged
 * in. Logged-out users get a header that opens one-key login when tapped, and logged-in users see
 * their profile with that tap handler cleared. Every bind then replaces the ViewPager adapter with
 * a new MyAdapter, built on the child fragment manager of the activity's lastFragment. That
 * adapter splits the rights into pages of eight, and each page becomes a VipRightsFragment.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.ui.fragment.vip.VipRightsFragment
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.vip.VipHeaderVo
import com.talrovex.chaindd.vo.vip.VipRights
import kotlinx.android.extensions.LayoutContainer
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class VipHeaderViewHolder(override val containerView: View):
        BaseViewHolder<VipHeaderVo>(containerView), LayoutContainer{

    override fun setup(vo: VipHeaderVo) {
        val sharedPMananger= SharedPMananger.getInstance()
        if (!TextUtils.isEmpty(sharedPMananger.userUniqueKey)) {
            // The listener is cleared so that a view bound earlier in the logged-out state stops
            // opening the login flow.
            containerView.findViewById<ConstraintLayout>(R.id.cl_user).setOnClickListener(null)
            containerView.findViewById<TextView>(R.id.tvUserName).text = vo.userName
            GlideUtil.loadPicWithCorners(containerView.context,vo.avatar,containerView.findViewById<RoundedImageView>(R.id.ivAvatar))
            if (!vo.isVip){
                containerView.findViewById<TextView>(R.id.tvVipState).text="您还不是会员"
                containerView.findViewById<TextView>(R.id.tvUserName).textColor= ContextCompat.getColor(itemView.context, R.color.white)
            }else{//是会员
                if (vo.isVipExpired){//过期了
                    containerView.findViewById<TextView>(R.id.tvVipState).text="会员已过期"
                    containerView.findViewById<TextView>(R.id.tvUserName).textColor=ContextCompat.getColor(itemView.context,R.color.white)
                }else{//没过期
                    // Only an unexpired membership widens the avatar border, to 2dp converted to
                    // pixels by Anko's dip.
                    containerView.findViewById<RoundedImageView>(R.id.ivAvatar).borderWidth=itemView.context.dip(2).toFloat()
                    containerView.findViewById<TextView>(R.id.tvVipState).text="${vo.expireDate}到期"
                }
            }
        }else{
            containerView.findViewById<ConstraintLayout>(R.id.cl_user).setOnClickListener {
                oneKeyLogin(it.context as BaseActivity,true)
            }
        }


        containerView.findViewById<ViewPager>(R.id.viewPager).adapter=MyAdapter((containerView.context as BaseActivity).lastFragment.childFragmentManager,vo.rights)
    }

    inner class MyAdapter(fm: FragmentManager, private val rights:List<VipRights>) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            var count=rights.size
            // This rounds up to whole pages. 17 rights give 17/8=2 plus 1 for the remainder, so 3
            // pages. 16 give exactly 2, and an empty list gives 0 pages.
            if (count%8==0){
                count=count/8
            }else{
                count=count/8+1
            }
            return count
        }

        override fun getItem(position: Int): Fragment {
            val start=position*8
            // count here is this adapter's getCount. The last page ends at the list size so a
            // partial page stays in range. With 17 rights, page 2 covers indices 16 until 17.
            val end=if (position==count-1)rights.size else position*8+8

            var all=ArrayList<VipRights>()
            all.addAll(rights)

            var currentPageList=ArrayList<VipRights>()
            // subList is a view onto rights, so its items are copied into a new ArrayList. The
            // fragment also receives a copy of the full list alongside this page's slice.
            rights.subList(start,end).mapTo(currentPageList) { it }

            return VipRightsFragment.newInstance(all,currentPageList)
        }
    }
}
