/*
 * Shows subscription messages in a RecyclerView, one row per SubscribeMsgVo, and opens a fragment
 * when a row is tapped. onBindViewHolder passes each item to ViewHolder.setup, which fills the
 * text views, shows or hides the count badge and stores the item in the row's tag.
 */
package com.talrovex.chaindd.ui.adapter.msgcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment
import com.talrovex.chaindd.ui.fragment.mine.TagFragment
import com.talrovex.chaindd.vo.msgcenter.SubscribeMsgVo

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_subscribe_msg.*

class SubscribeMsgAdapter(private val list: ArrayList<SubscribeMsgVo>) : RecyclerView.Adapter<SubscribeMsgAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscribe_msg, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(vo: SubscribeMsgVo){
            tv_time.text = vo.time
            tv_title.text = vo.title
            tv_msg.text = vo.msg
            // num is compared as text, so only the exact string "0" hides the badge; an empty
            // string or "00" still shows it.
            tv_msg_num.visibility = if (vo.num == "0") View.GONE else View.VISIBLE
            tv_msg_num.text = vo.num
            // The tag is rewritten on every bind, so a recycled row opens the item it currently
            // shows rather than one captured earlier.
            itemView.tag = vo

            itemView.setOnClickListener {
                var item = it.tag as SubscribeMsgVo
                // item.type picks the fragment, and any other value makes the tap do nothing; the
                // context cast needs the list to be hosted in a BaseActivity.
                when(item.type){
                    "feature" -> (it.context as BaseActivity).startFragment(SpecialTagFragment.newInstance(item.id,true),SpecialTagFragment::class.java.name)
                    "tag" -> (it.context as BaseActivity).startFragment(TagFragment.newInstance(item.id,true),TagFragment::class.java.name)
                    "audio" -> (it.context as BaseActivity).startFragment(AudioFragment.newInstance(item.id,true,true),AudioFragment::class.java.name)
                }
            }
        }
    }
}
