/*
 * Shows one row per message-center category, with icon, label, latest message, unread count and
 * time, and opens that category's message fragment on tap. onBindViewHolder hands each
 * MsgCenterItem to ViewHolder.setup, where notify_name drives both the icon choice and, through
 * itemView's tag, the click target. The recognised names are "system", "push", "subscribe" and
 * "interaction"; any other name gets neither an icon change nor navigation.
 */
package com.talrovex.chaindd.ui.adapter.msgcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.dto.msgcenter.MsgCenterItem
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.InteractionMsgFragment
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.PushMsgFragment
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.SubscribeMsgFragment
import com.talrovex.chaindd.ui.fragment.mine.msgcenter.SystemMsgFragment
import kotlinx.android.extensions.LayoutContainer

/**
 * 消息中心-列表
 */
class MsgCenterListAdapter(private val list: ArrayList<MsgCenterItem>) : RecyclerView.Adapter<MsgCenterListAdapter.ViewHolder>() {
    /**
     * Rows are inflated without attaching to parent, since RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgCenterListAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_msg_center_list,
                parent,
                false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * setup replaces the click listener on every bind, so a recycled row always navigates for its
     * current item.
     */
    override fun onBindViewHolder(holder: MsgCenterListAdapter.ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    /**
     * Views are looked up with findViewById on every bind rather than cached in the holder.
     */
    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun setup(vo: MsgCenterItem) {
            // Int.MAX_VALUE marks an unknown type: the icon is left unchanged
            val resId = when (vo.notify_name) {
                "system" -> R.drawable.ic_system_msg
                "push" -> R.drawable.ic_push_msg
                "subscribe" -> R.drawable.ic_subscribe_msg
                "interaction" -> R.drawable.ic_interactive_msg
                else -> Int.MAX_VALUE
            }
            if (resId != Int.MAX_VALUE)
                containerView.findViewById<ImageView>(R.id.iv_logo).setImageResource(resId)
            val tvLabel: TextView = containerView.findViewById(R.id.tv_label)
            tvLabel.text = vo.notify_cn_name
            val tvMsg: TextView = containerView.findViewById(R.id.tv_msg)
            tvMsg.text = vo.msg
            val tvNum: TextView = containerView.findViewById(R.id.tv_num)
            // unread_num is a string, and only the exact value "0" hides the badge; "3" shows a
            // badge reading 3.
            tvNum.visibility = if (vo.unread_num == "0") {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvNum.text = vo.unread_num
            val tvTime: TextView = containerView.findViewById(R.id.tv_time)
            // Same rule as the badge: the time is hidden only when human_timestamp is exactly "0".
            tvTime.visibility = if (vo.human_timestamp == "0") {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvTime.text = vo.human_timestamp
            // notify_name is kept in the tag and read back as a String when the row is tapped.
            itemView.tag = vo.notify_name
            itemView.setOnClickListener {
                // Each tap builds a fresh fragment instance and passes its class name as the
                // second argument; an unmatched tag does nothing.
                when (it.tag as String) {
                    "system" -> (it.context as BaseActivity).startFragment(
                            SystemMsgFragment(),
                            SystemMsgFragment::class.java.name
                    )
                    "push" -> (it.context as BaseActivity).startFragment(
                            PushMsgFragment(),
                            PushMsgFragment::class.java.name
                    )
                    "subscribe" -> (it.context as BaseActivity).startFragment(
                            SubscribeMsgFragment(),
                            SubscribeMsgFragment::class.java.name
                    )
                    "interaction" -> (it.context as BaseActivity).startFragment(
                            InteractionMsgFragment(),
                            InteractionMsgFragment::class.java.name
                    )
                }
            }
        }
    }
}
