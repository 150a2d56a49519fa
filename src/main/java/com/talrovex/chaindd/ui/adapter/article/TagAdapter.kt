/*
 * Shows the tags of one group as checkable views, keeps each tag bean's followed flag in step with
 * its check state, and shows a state icon only while checked.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.LableEntity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_insterested_content.*

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class TagAdapter(private val list: List<LableEntity.TagsBean>) : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_insterested_content, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun setup(vo: LableEntity.TagsBean) {

            tvContent.text = vo.tag_name
            // The old listener is removed before isChecked is set, so restoring state on a
            // recycled row can't fire a listener still tied to the previous bean and overwrite its
            // flag.
            tvContent.setOnCheckedChangeListener(null)
            tvContent.isChecked = vo.isIf_current_user_followed
            tvContent.onCheckedChange { _, isChecked ->
                vo.isIf_current_user_followed = isChecked
                iv_state.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
            // The icon is set here as well because setting isChecked above ran with no listener
            // attached.
            iv_state.visibility = if (vo.isIf_current_user_followed) View.VISIBLE else View.GONE

        }
    }

}
