/*
 * Binds a report row and wires two tap targets that share the same gate. An empty user key sends
 * the user to one-key login, and a report whose isVip is false shows a join-members-first toast.
 * Past the gate, tvMore opens the VipReportsFragment list, while a tap elsewhere on the row opens
 * the report's url in a WebViewFragment.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.WebViewFragment
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.ui.fragment.vip.VipReportsFragment
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.vip.ReportVo
import com.talrovex.chaindd.widget.BtToast
import kotlinx.android.extensions.LayoutContainer

class VipReportViewHolder(override val containerView: View):
        BaseViewHolder<ReportVo>(containerView), LayoutContainer{

    override fun setup(vo: ReportVo) {
        containerView.findViewById<TextView>(R.id.tvTitle).text=vo.title
        containerView.findViewById<TextView>(R.id.tvIntro).text=vo.intro
        // The date string is shown exactly as received, with no formatting.
        containerView.findViewById<TextView>(R.id.tvReportDate).text= vo.date

        // Both the tvMore tag and the row tag hold the bound report, so each listener reads the
        // current item on every tap.
        containerView.findViewById<TextView>(R.id.tvMore).tag=vo
        containerView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            val currentReport=it.tag as ReportVo
            val sharedPMananger= SharedPMananger.getInstance()
            if (TextUtils.isEmpty(sharedPMananger.userUniqueKey)) {
                oneKeyLogin(it.context as BaseActivity,true)
                return@setOnClickListener
            }

            // This gate uses the tapped report's own isVip flag, so access to the full report list
            // depends on the flag of the row holding the tapped tvMore.
            if (!currentReport.isVip){
                BtToast.makeText(itemView.context.getString(R.string.join_member_first))
                return@setOnClickListener
            }

            (it.context as BaseActivity).startFragment(VipReportsFragment.newInstance(), "VipReportsFragment")

        }
        itemView.tag=vo
        itemView.setOnClickListener {
            val clickReport=it.tag as ReportVo
            val sharedPMananger= SharedPMananger.getInstance()
            if (TextUtils.isEmpty(sharedPMananger.userUniqueKey)) {
                oneKeyLogin(it.context as BaseActivity,true)
                return@setOnClickListener
            }

            if (!clickReport.isVip){
                BtToast.makeText(itemView.context.getString(R.string.join_member_first))
                return@setOnClickListener
            }

            (it.context as BaseActivity).startFragment(WebViewFragment.newInstance(clickReport.url),
                    "com.talrovex.chaindd.ui.fragment.WebViewFragment")
        }
    }

}
