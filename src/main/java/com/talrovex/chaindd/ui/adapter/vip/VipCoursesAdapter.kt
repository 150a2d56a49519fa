/*
 * Adapts a list of CourseVo to rows inflated from item_vip_course. Each row is a
 * VipCourseViewHolder, and binding hands it the course at that position through setup. The list is
 * held as passed in, so the caller's changes show after a notify.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.viewholder.vip.VipCourseViewHolder
import com.talrovex.chaindd.vo.vip.CourseVo

/**
 * The course list, each row bound as the course row of the VIP home.
 */
class VipCoursesAdapter(private val list: ArrayList<CourseVo>) : RecyclerView.Adapter<VipCourseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipCourseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_course, parent, false)
        return VipCourseViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VipCourseViewHolder, position: Int) {
        holder.setup(list[position])
    }
}
