/*
 * Lists push messages as rows of time, title and message text, and opens the linked content on
 * tap. onBindViewHolder hands each PushMsgVo to ViewHolder.setup, which fills the three text views
 * and stores the item in itemView's tag for the click listener to read back.
 */
package com.talrovex.chaindd.ui.adapter.msgcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment
import com.talrovex.chaindd.vo.msgcenter.PushMsgVo
import kotlinx.android.extensions.LayoutContainer

class PushMsgAdapter(private val list: ArrayList<PushMsgVo>) :
        RecyclerView.Adapter<PushMsgAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_push_msg,
                parent,
                false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * position is used directly as an index into the list, which must not shrink without notifying
     * the adapter.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(vo: PushMsgVo) {
            val tvTime: TextView = containerView.findViewById(R.id.tv_time)
            tvTime.text = vo.time
            val tvTitle: TextView = containerView.findViewById(R.id.tv_title)
            tvTitle.text = vo.title
            val tvMsg: TextView = containerView.findViewById(R.id.tv_msg)
            tvMsg.text = vo.msg
            // The tag is overwritten on each bind, so a tap always routes by the item currently
            // shown in the row.
            itemView.tag = vo
            itemView.setOnClickListener {
                val data = it.tag as PushMsgVo
                // Type "post" opens ArticleContentFragment and "word" opens NewsFlashFragment,
                // both with data.guid; any other type leaves the tap without effect.
                when (data.type) {
                    "post" -> (it.context as BaseActivity).startFragment(
                            ArticleContentFragment.newInstance(data.guid),
                            ArticleContentFragment::class.java.name
                    )
                    "word" -> (it.context as BaseActivity).startFragment(
                            NewsFlashFragment.newInstance(data.guid),
                            NewsFlashFragment::class.java.name
                    )
                }
            }
        }
    }

}
