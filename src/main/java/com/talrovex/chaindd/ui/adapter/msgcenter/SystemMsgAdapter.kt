/*
 * Binds a list of SystemMsgVo into item_system_msg rows showing title, message body and time; the
 * rows have no click handling.
 */
package com.talrovex.chaindd.ui.adapter.msgcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.vo.msgcenter.SystemMsgVo

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_system_msg.*

class SystemMsgAdapter(private val list: ArrayList<SystemMsgVo>) : RecyclerView.Adapter<SystemMsgAdapter.ViewHolder>() {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_system_msg,parent,false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

     inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Every field is set on each bind, so a recycled row never keeps text from an earlier
         * item.
         */
        fun setup(vo:SystemMsgVo){
            tv_title.text = vo.title
            tv_content.text = vo.msg
            tv_time.text = vo.time
        }
    }
}
