package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.vo.vip.VipRights

/**
 * The bar of right titles above the detail pager. The selected title is highlighted; a tap selects
 * it and hands its position to onItemClick.
 */
class VipRightsDetailBarAdapter(private val rights: ArrayList<VipRights>, private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<VipRightsDetailBarAdapter.ViewHolder>() {

    private var mSelectPosition = 0

    fun setSelectPosition(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_rights_bar, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = rights.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(rights[position], position == mSelectPosition)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(right: VipRights, selected: Boolean) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = right.title
            itemView.isSelected = selected
            itemView.setOnClickListener {
                // The holder's current position, as the bar may have changed since this bind.
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                setSelectPosition(position)
                onItemClick(position)
            }
        }
    }
}
