/*
 * Lists recommended trading pairs, each with a checkbox. Toggling the checkbox records on the
 * QuotesRecommend object itself whether the user follows that pair. The adapter only changes the
 * items of the list it was given, so whoever holds that list reads the toggled
 * is_current_user_following values.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.content.Context
import android.widget.CheckBox
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.quotes.QuotesRecommend
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 推荐交易对列表适配器
 */
class OptionalRecommendAdapter(context: Context, layoutId: Int, datas: List<QuotesRecommend>) : CommonAdapter<QuotesRecommend>(context, layoutId, datas) {

    override fun convert(holder: ViewHolder, recommend: QuotesRecommend, position: Int) {
        // pair_name must contain a "/" because list[1] is read directly.
        val list = recommend.pair_name.split("/")
        holder.setText(R.id.tv_trading_pair_left, list[0])
        holder.setText(R.id.tv_trading_pair_right, "/" + list[1])
        holder.setText(R.id.tv_exchange, recommend.exch_name)
        val checkbox = holder.getView<CheckBox>(R.id.cb_trading_pair)
        // Clearing the listener first keeps the isChecked assignment from firing the old listener,
        // whose tag still points at the item this recycled row showed before.
        checkbox.setOnCheckedChangeListener(null)
        checkbox.isChecked = recommend.is_current_user_following
        checkbox.tag = recommend
        checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            val quotesRecommend = buttonView.tag as QuotesRecommend
            // 设置当前推荐交易对是否被当前用户关注
            quotesRecommend.is_current_user_following = isChecked
        }
    }
}
