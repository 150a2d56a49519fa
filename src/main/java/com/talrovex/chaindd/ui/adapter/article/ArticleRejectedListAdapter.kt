/*
 * Binds a rejected article row: its creation time, the rejection message inserted into a string
 * resource and rendered as HTML, and the title wrapped in another resource string.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.content.Context
import android.os.Build
import android.text.Html
import android.widget.TextView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.Article
import com.talrovex.chaindd.util.TimeUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ArticleRejectedListAdapter(context: Context, layoutId: Int, datas: List<Article>)
    : CommonAdapter<Article>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, article: Article, position: Int) {
        holder.setText(R.id.tv_time, TimeUtil.LongToStringFormat2(article.time_created * 1000))
        // reject_msg is placed into the rejected_reason resource first, so any markup in either is
        // parsed together by fromHtml below.
        val str = mContext.getString(R.string.rejected_reason, article.reject_msg)
        // From API 24 the flag-taking fromHtml overload is used in legacy mode; older releases
        // only have the single-argument form.
        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(str)
        }
        holder.getView<TextView>(R.id.tv_reason).text = text
        holder.getView<TextView>(R.id.tv_title).text = mContext.getString(R.string.original_article, article.title)
    }
}
