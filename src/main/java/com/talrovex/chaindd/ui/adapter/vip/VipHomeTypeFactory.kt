/*
 * Uses layout resource ids as RecyclerView view types, so the same number serves as the type, the
 * layout to inflate and the key for choosing a holder. For example, a ReportVo yields REPORT_ITEM,
 * VipHomeAdapter inflates item_vip_report, and createViewHolder turns that view into a
 * VipReportViewHolder. Each type overload and each branch of createViewHolder use the same
 * constant, so adding a vip item means adding a constant, an overload and a branch together.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.view.View

import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipCourseViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipHeaderViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipInvitationViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipMeetingViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipMoreViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipReportViewHolder
import com.talrovex.chaindd.ui.viewholder.vip.VipTitleViewHolder
import com.talrovex.chaindd.vo.vip.CourseVo
import com.talrovex.chaindd.vo.vip.InvitationVo
import com.talrovex.chaindd.vo.vip.MeetingVo
import com.talrovex.chaindd.vo.vip.MoreItemVo
import com.talrovex.chaindd.vo.vip.ReportVo
import com.talrovex.chaindd.vo.vip.TitleItemVo
import com.talrovex.chaindd.vo.vip.VipHeaderVo

class VipHomeTypeFactory : TypeFactory {
    /**
     * Each constant is both a view type and the layout inflated for it, so the constants must stay
     * distinct or createViewHolder would always take the first matching branch.
     */
    companion object {
        const val TITLE_ITEM = R.layout.item_vip_title

        const val COURSE_ITEM = R.layout.item_vip_course

        const val HEADER_ITEM = R.layout.item_vip_header

        const val MEETING_ITEM = R.layout.item_vip_meeting

        const val MORE_ITEM = R.layout.item_vip_more

        const val REPORT_ITEM = R.layout.item_vip_report

        const val INVITATION_ITEM = R.layout.item_vip_invitation
    }

    override fun type(vo: VipHeaderVo) = HEADER_ITEM

    override fun type(vo: ReportVo) = REPORT_ITEM

    override fun type(vo: MeetingVo) = MEETING_ITEM

    override fun type(vo: CourseVo) = COURSE_ITEM

    override fun type(vo: MoreItemVo) = MORE_ITEM

    override fun type(vo: TitleItemVo) = TITLE_ITEM

    override fun type(vo: InvitationVo) = INVITATION_ITEM

    /**
     * Any type that is not one of the seven constants throws, so a Visitable whose type comes from
     * another factory cannot be shown here.
     */
    override fun createViewHolder(type: Int, itemView: View): BaseViewHolder<*> = when (type) {
        HEADER_ITEM -> VipHeaderViewHolder(itemView)
        REPORT_ITEM -> VipReportViewHolder(itemView)
        MEETING_ITEM -> VipMeetingViewHolder(itemView)
        COURSE_ITEM -> VipCourseViewHolder(itemView)
        MORE_ITEM -> VipMoreViewHolder(itemView)
        TITLE_ITEM -> VipTitleViewHolder(itemView)
        INVITATION_ITEM -> VipInvitationViewHolder(itemView)
        else -> throw RuntimeException("Illegal view type")
    }
}
