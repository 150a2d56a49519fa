package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.vip.VipRightsDetailFragment
import com.talrovex.chaindd.vo.vip.VipRights

/**
 * One grid page of rights. A tap opens the detail pager over all rights, at the tapped one.
 */
class VipRightsAdapter(private val allRights: ArrayList<VipRights>, private val rights: ArrayList<VipRights>) :
    RecyclerView.Adapter<VipRightsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_rights, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = rights.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(rights[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setup(right: VipRights) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = right.title
            GlideUtil.loadPic(itemView.context, right.icon, itemView.findViewById<ImageView>(R.id.ivIcon))
            itemView.setOnClickListener {
                // The page holds a slice of the full list, so the detail opens at the right's
                // index in the full list.
                val position = allRights.indexOf(right).coerceAtLeast(0)
                (it.context as BaseActivity).startFragment(
                    VipRightsDetailFragment.newInstance(allRights, position), "VipRightsDetailFragment")
            }
        }
    }
}
