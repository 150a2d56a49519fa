/*
 * Lists interest groups, each with a title and a three-column grid of checkable tags driven by
 * TagAdapter. TagAdapter writes each toggle back into the tag beans held in this adapter's list,
 * so getSelectedTag reads the user's current choices from those same objects.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.LableEntity

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_recommend_interested.*

class InterestedContentAdapter(private val list: ArrayList<LableEntity>) :
    RecyclerView.Adapter<InterestedContentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_interested, parent, false)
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

        fun setup(vo: LableEntity) {
            tvTitle.text = vo.title

            // A new TagAdapter and GridLayoutManager are made on every bind, so a recycled row
            // shows only the tags of the group now bound.
            recyclerView.adapter = TagAdapter(vo.tags)
            recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        }

    }

    // Joins the ids of every followed tag across all groups with ";" in list order, e.g. followed
    // ids 3 and 7 in one group and 12 in another give "3;7;12"; with none followed it returns an
    // empty string.
    fun getSelectedTag(): String {

        var stringBuilder = StringBuilder()
        for (lableEntity in list) {

            var filter = lableEntity.tags.filter {
                it.isIf_current_user_followed
            }
            for (tagsBean in filter) {
                if (stringBuilder.isEmpty()) {
                    stringBuilder.append(tagsBean.tag_id)
                } else {
                    stringBuilder.append(";" + tagsBean.tag_id)
                }
            }

        }
        Logger.d(stringBuilder.toString())
        return stringBuilder.toString()
    }

}
