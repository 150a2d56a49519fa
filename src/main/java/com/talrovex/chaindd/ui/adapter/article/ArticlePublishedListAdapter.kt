/*
 * Binds a published article row with time, title, counts and score, and on tap opens the article's
 * content by pushing an ArticleContentFragment through MainActivity.startFragment.
 */
package com.talrovex.chaindd.ui.adapter.article

import android.content.Context

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.bean.Article
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.util.TimeUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ArticlePublishedListAdapter(context: Context, layoutId: Int, datas: List<Article>)
    : CommonAdapter<Article>(context, layoutId, datas) {
    override fun convert(holder: ViewHolder, article: Article, position: Int) {
        holder.setText(R.id.tv_time, TimeUtil.LongToStringFormat2(article.time_created * 1000))
        holder.setText(R.id.tv_title, article.title)
        // A zero count shows as empty text rather than "0", e.g. 0 comments gives "" and 5 gives
        // "5"; bookmarks and reads follow the same rule, while the score is always shown.
        holder.setText(R.id.tv_comments_count, if(article.number_of_comments==0) "" else article.number_of_comments.toString())
        holder.setText(R.id.tv_collect_count, if(article.number_of_bookmarks==0) "" else  article.number_of_bookmarks.toString())
        holder.setText(R.id.tv_view_count, if(article.number_of_reads==0) "" else  article.number_of_reads.toString())
        holder.setText(R.id.tv_score, article.score.toString())
        // The bound article is kept as the row's tag and read back on click, so a recycled row
        // opens the article it was last bound to.
        holder.itemView.tag = article
        holder.itemView.setOnClickListener {
            val post_guid = (it.tag as Article).post_guid
            // The adapter's context must be a MainActivity, or the cast on the next line throws.
            val fragment = ArticleContentFragment.newInstance(post_guid.toString())
            (mContext as MainActivity).startFragment(fragment, ArticleContentFragment::class.java.name)
        }
    }
}
