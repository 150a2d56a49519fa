package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.viewholder.vip.VipMeetingViewHolder
import com.talrovex.chaindd.vo.vip.MeetingVo

/**
 * The full meeting list, each row bound as the meeting row of the VIP home.
 */
class VipMeetingsAdapter(private val list: ArrayList<MeetingVo>) : RecyclerView.Adapter<VipMeetingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipMeetingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_meeting, parent, false)
        return VipMeetingViewHolder(view)
    }

    // The list is kept as passed in, so the screen's later additions show after a notify.
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: VipMeetingViewHolder, position: Int) {
        holder.setup(list[position])
    }
}
