/*
 * Fills each article row with its title and a formatted creation time; no click handling is set
 * here.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.content.Context

import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.Article
import com.talrovex.chaindd.util.TimeUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ArticleListAdapter(context: Context, layoutId: Int, datas: List<Article>) : CommonAdapter<Article>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, article: Article, position: Int) {
        // time_created is multiplied by 1000 before formatting, e.g. 1600000000 becomes
        // 1600000000000.
        holder.setText(R.id.tv_time, TimeUtil.LongToStringFormat2(article.time_created * 1000))
        holder.setText(R.id.tv_title, article.title)
    }
}
