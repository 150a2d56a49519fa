/*
 * Declares one type overload per vip value class, each giving an Int view type, plus
 * createViewHolder, which turns such a type and an inflated item view into a holder.
 * Implementations must keep these two directions consistent.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.view.View

import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.vo.vip.CourseVo
import com.talrovex.chaindd.vo.vip.InvitationVo
import com.talrovex.chaindd.vo.vip.MeetingVo
import com.talrovex.chaindd.vo.vip.MoreItemVo
import com.talrovex.chaindd.vo.vip.ReportVo
import com.talrovex.chaindd.vo.vip.TitleItemVo
import com.talrovex.chaindd.vo.vip.VipHeaderVo

interface TypeFactory {
    fun type(vo: VipHeaderVo): Int

    fun type(vo: ReportVo): Int

    fun type(vo: MeetingVo): Int

    fun type(vo: CourseVo): Int

    fun type(vo: MoreItemVo): Int

    fun type(vo: TitleItemVo): Int

    fun type(vo: InvitationVo): Int

    /**
     * Receives a value returned by one of the type overloads and must produce the matching holder.
     */
    fun createViewHolder(type: Int, itemView: View): BaseViewHolder<*>
}
