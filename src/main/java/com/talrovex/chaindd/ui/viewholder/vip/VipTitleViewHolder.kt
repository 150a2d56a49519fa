/*
 * Binds a section heading row by writing the item's title into tvTitle. It adds no click handling.
 */
package com.talrovex.chaindd.ui.viewholder.vip

import android.view.View
import android.widget.TextView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.viewholder.BaseViewHolder
import com.talrovex.chaindd.vo.vip.TitleItemVo
import kotlinx.android.extensions.LayoutContainer

class VipTitleViewHolder(override val containerView: View):
        BaseViewHolder<TitleItemVo>(containerView), LayoutContainer{
    override fun setup(model: TitleItemVo) {
        containerView.findViewById<TextView>(R.id.tvTitle).text=model.title
    }

}
