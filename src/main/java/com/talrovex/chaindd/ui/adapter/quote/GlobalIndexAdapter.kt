/*
 * Lists global indexes with a name, a CNY price, a change amount and a change percent. setup fills
 * the texts and adds "+" to positive values. setIndexTextColor then gives all three numeric views
 * one colour, chosen from cny_change alone, so the percent takes the colour of the amount's sign.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.quotes.GlobalIndex
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_global_index.*

/**
 * 全球指数的列表适配器
 */
class GlobalIndexAdapter(private val mList: List<GlobalIndex>) : RecyclerView.Adapter<GlobalIndexAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_global_index, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(index: GlobalIndex) {
            tvIndexName.text = index.coin_show + " - " + index.world_name
            tvIndex.text = index.cnyprice
            tvGain.text = if (index.cny_change.toDouble() > 0) ("+" + index.cny_change) else index.cny_change
            tvGainPercent.text = if (index.degree.toDouble() > 0) ("+" + index.degree + "%") else "${index.degree}%"
            setIndexTextColor(index, listOf(tvIndex, tvGain, tvGainPercent))
        }

        /**
         * Uses c_ff4747 when cny_change is above zero, c_3dbc9b below zero and c_aaa at exactly
         * zero, and applies it to every view in list.
         */
        private fun setIndexTextColor(globalIndex: GlobalIndex, list: List<TextView>) {
            val txColor = if (globalIndex.cny_change.toDouble() > 0) {
                ContextCompat.getColor(itemView.context, R.color.c_ff4747)
            } else {
                if (globalIndex.cny_change.toDouble() < 0) {
                    ContextCompat.getColor(itemView.context, R.color.c_3dbc9b)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.c_aaa)
                }
            }
            list.forEach { it.setTextColor(txColor) }
        }
    }
}
