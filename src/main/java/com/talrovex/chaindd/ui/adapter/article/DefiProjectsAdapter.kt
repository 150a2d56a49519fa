/*
 * Shows a fixed list of DeFi project entries, each with name, description and a rounded logo, and
 * opens the entry's URL in a WebViewFragment when tapped. onBindViewHolder hands each item to
 * ViewHolder.setup, which fills the views through synthetic ids that LayoutContainer resolves
 * against containerView.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.dto.article.DefiProjectDto
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.WebViewFragment

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_article_defi.*

class DefiProjectsAdapter(private val list: List<DefiProjectDto>) :
        RecyclerView.Adapter<DefiProjectsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_article_defi, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun setup(bean: DefiProjectDto) {
            tv_project.text = bean.defi_name
            tv_des.text = bean.defi_info

            GlideUtil.loadPicWithCorners(itemView.context, bean.defi_logo, iv_logo)

            // The URL rides on the row's tag so the click handler reads the value from the latest
            // bind; the row's context must be a BaseActivity or the cast throws.
            itemView.tag = bean.defi_url
            itemView.setOnClickListener {
                val context = it.context as BaseActivity
                context.startFragment(WebViewFragment.newInstance(it.tag as String), "VipRightsDetailFragment")
            }
        }
    }
}
