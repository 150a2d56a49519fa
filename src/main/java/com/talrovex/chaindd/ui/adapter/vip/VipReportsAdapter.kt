/*
 * Shows each ReportVo's title, intro and date in an item_vip_reports row. A tap runs three steps
 * in order. With no stored user key it starts one-key login. For a report whose isVip flag is
 * false it shows the join_member_first toast. Otherwise it opens the report's url in a
 * WebViewFragment on the host BaseActivity.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.WebViewFragment
import com.talrovex.chaindd.ui.fragment.account.oneKeyLogin
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.vip.ReportVo
import com.talrovex.chaindd.widget.BtToast

/**
 * The full report list. A row opens its report page, after the same login and membership checks
 * as the report row of the VIP home.
 */
class VipReportsAdapter(private val list: ArrayList<ReportVo>) : RecyclerView.Adapter<VipReportsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_reports, parent, false)
        return ViewHolder(view)
    }

    // The list is kept as passed in, so the screen's later additions show after a notify.
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(vo: ReportVo) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = vo.title
            itemView.findViewById<TextView>(R.id.tvIntro).text = vo.intro
            itemView.findViewById<TextView>(R.id.tvReportDate).text = vo.date

            // The report is stored on the tag at each bind and read back on click, so a recycled
            // row acts on the report it shows now.
            itemView.tag = vo
            itemView.setOnClickListener {
                val clickReport = it.tag as ReportVo
                // TextUtils.isEmpty treats a null key and an empty key alike. Either one starts
                // the login flow, and this tap then ends without opening the report.
                if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                    oneKeyLogin(it.context as BaseActivity, true)
                    return@setOnClickListener
                }

                // The check reads only the tapped report's isVip flag.
                if (!clickReport.isVip) {
                    BtToast.makeText(itemView.context.getString(R.string.join_member_first))
                    return@setOnClickListener
                }

                (it.context as BaseActivity).startFragment(WebViewFragment.newInstance(clickReport.url),
                        "com.talrovex.chaindd.ui.fragment.WebViewFragment")
            }
        }
    }
}
