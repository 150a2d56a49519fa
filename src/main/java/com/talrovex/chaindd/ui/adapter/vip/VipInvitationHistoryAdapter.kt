/*
 * Lists InvitationHistoryVo entries in a RecyclerView, each bound by showing its phone and time.
 * It has a single row layout, and the ViewHolder looks its views up through the synthetic
 * properties of that layout.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.vo.vip.InvitationHistoryVo

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_invitation_history.view.*

class VipInvitationHistoryAdapter(private val list: ArrayList<InvitationHistoryVo>):RecyclerView.Adapter<VipInvitationHistoryAdapter.ViewHolder>() {
    // viewType is ignored because every row uses item_invitation_history.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_invitation_history,parent,false)
        return ViewHolder(view)
    }

    // The count is read from the caller's list on each call, so the caller must notify the adapter
    // after changing that list.
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }


    // LayoutContainer lets the synthetic tvPhone and tvTime lookups resolve against containerView.
    inner class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView), LayoutContainer{
        fun setup(vo:InvitationHistoryVo){
            containerView.tvPhone.text = vo.phone
            containerView.tvTime.text = vo.time
        }

    }
}
