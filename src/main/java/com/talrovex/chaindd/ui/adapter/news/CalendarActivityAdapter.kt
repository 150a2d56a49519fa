/*
 * Binds a fixed list of calendar activity records into RecyclerView rows. Each row shows a type
 * tag, a five-star level, the content text, an optional cover image and an optional original-link
 * button that opens a WebViewFragment in the hosting BaseActivity. onCreateViewHolder inflates
 * item_calendar_activity, and onBindViewHolder passes the record at that position to
 * ViewHolder.setup, which fills the views and calls setStarLevel. Rows are recycled, so on every
 * bind the tag, cover and link visibilities and all five star images are set again, and none of
 * them keep a value from the previous record.
 */
package com.talrovex.chaindd.ui.adapter.news

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.WebViewFragment
import com.talrovex.chaindd.vo.news.CalendarActivityVo
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_calendar_activity.view.*

class CalendarActivityAdapter(private val mList: List<CalendarActivityVo>) : RecyclerView.Adapter<CalendarActivityAdapter.ViewHolder>() {

    // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_activity, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter keeps no per-row state and leaves all binding to the holder.
        holder.setup(mList[position])
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun setup(activity: CalendarActivityVo) {
            // TextUtils.isEmpty treats null and "" alike. INVISIBLE, unlike GONE, keeps the tag's
            // space, so the rest of the row stays in place whether or not a type is present.
            val isEmpty = TextUtils.isEmpty(activity.typeName)
            containerView.tv_tags.visibility = if (isEmpty) INVISIBLE else VISIBLE
            containerView.tv_tags.text = activity.typeName
            setStarLevel(activity)
            containerView.tvContent.text = activity.content
            //设置图片
            val img = activity.img
            // Visibility is set on every bind so that a recycled row hides an earlier record's
            // cover. When img is empty Glide is not called and the old bitmap stays in the hidden
            // view.
            containerView.ivCover.visibility = if (img.isNotEmpty()) VISIBLE else GONE
            if (img.isNotEmpty()) {
                GlideUtil.loadPicWithCorners(containerView.context, img, containerView.ivCover)
            }

            //设置原文链接
            val link = activity.link
            containerView.tvOriginalLink.visibility = if (link.isNotEmpty()) VISIBLE else GONE
            if (link.isNotEmpty()) {
                // The URL sits in the view's tag and is read only at click time, so a click always
                // opens the link from the latest bind of this row.
                containerView.tvOriginalLink.tag = link
                containerView.tvOriginalLink.setOnClickListener {
                    // The fragment is pushed with its class name as the tag, and the row's context
                    // is cast to BaseActivity to start it.
                    val fragment = WebViewFragment.newInstance(it.tag as String)
                    (it.context as BaseActivity).startFragment(fragment, WebViewFragment::class.java.name)
                }
            }
        }

        private fun setStarLevel(activity: CalendarActivityVo) {
            // The star level arrives as a string. "2" and "3" light that many stars orange, while
            // "4" and "5" light that many red. Any other value, such as "1" or unknown text,
            // lights one orange star. For example, "4" gives four red stars and one normal star.
            // Each branch sets all five images so that recycled rows never keep old stars.
            when (activity.starLevel) {
                "2" -> {
                    containerView.ivStar1.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar2.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar3.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar4.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar5.setImageResource(R.drawable.ic_star_normal)
                }
                "3" -> {
                    containerView.ivStar1.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar2.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar3.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar4.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar5.setImageResource(R.drawable.ic_star_normal)
                }
                "4" -> {
                    containerView.ivStar1.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar2.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar3.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar4.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar5.setImageResource(R.drawable.ic_star_normal)
                }
                "5" -> {
                    containerView.ivStar1.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar2.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar3.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar4.setImageResource(R.drawable.ic_star_red)
                    containerView.ivStar5.setImageResource(R.drawable.ic_star_red)
                }
                else -> {
                    containerView.ivStar1.setImageResource(R.drawable.ic_star_orange)
                    containerView.ivStar2.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar3.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar4.setImageResource(R.drawable.ic_star_normal)
                    containerView.ivStar5.setImageResource(R.drawable.ic_star_normal)
                }
            }
        }
    }
}
