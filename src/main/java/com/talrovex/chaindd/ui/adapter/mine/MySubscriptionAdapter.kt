/*
 * Lists the user's subscriptions, binding a title, a description, a rounded cover and a follow
 * toggle for each row. Tapping the toggle calls the tag follow or cancel-follow service for that
 * row. On success it flips the item's subscribed flag, redraws the row, adjusts the stored feed
 * count and posts UPDATE_NUM_FEEDS on EventBus. Tapping the row itself opens a tag page in the
 * hosting activity.
 */
package com.talrovex.chaindd.ui.adapter.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.network.service.TagService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment
import com.talrovex.chaindd.ui.fragment.mine.TagFragment
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.mine.MySubscriptionVo

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

class MySubscriptionAdapter constructor(private val list: ArrayList<MySubscriptionVo>) : RecyclerView.Adapter<MySubscriptionAdapter.ViewHolder>() {

    /**
     * Every row uses item_my_subscription, so there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySubscriptionAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_subscription, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MySubscriptionAdapter.ViewHolder, position: Int) {
        holder.setup(list[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Runs on every bind, so the tags and listeners are set again for each reused view.
         */
        fun setup(vo: MySubscriptionVo) {
            //title
            containerView.findViewById<TextView>(R.id.tv_title).text = vo.title
            //des
            containerView.findViewById<TextView>(R.id.tv_des).text = vo.des
            //icon
            GlideUtil.loadPicWithCorners(containerView.context, vo.imgUrl, R.color.c_eee,
                    containerView.findViewById<RoundedImageView>(R.id.iv_cover))
            //是否订阅
            containerView.findViewById<ImageView>(R.id.iv_subscription).apply {
                // The icon shows the current subscribed flag and is redrawn after each successful
                // toggle through notifyItemChanged.
                setImageResource(if (vo.subscribed) R.drawable.article_content_focused else R.drawable.article_content_focus)
                // The listener reads the bound item from the tag and finds its position with
                // indexOf, which relies on MySubscriptionVo equality.
                tag = vo
                setOnClickListener {
                    (it.tag as MySubscriptionVo).let { vo ->
                        val index = list.indexOf(vo)
                        // A subscribed item is unsubscribed and an unsubscribed one is subscribed,
                        // and the flag changes only once the server replies without error.
                        if (vo.subscribed) {
                            unSubscribe(index)
                        } else {
                            subscribe(index)
                        }
                    }
                }
            }

            itemView.tag = vo
            // Special tags open SpecialTagFragment and other tags open TagFragment, both by guid;
            // the view's context must be a BaseActivity, or the cast throws ClassCastException.
            itemView.setOnClickListener { view ->
                (view.tag as MySubscriptionVo).let {
                    val guid = it.guid
                    val baseFragment: BaseFragment = if (it.isSpecialTag) {
                        SpecialTagFragment.newInstance(guid)
                    } else {
                        TagFragment.newInstance(guid)
                    }
                    (view.context as BaseActivity).startFragment(baseFragment, baseFragment::class.java.simpleName)
                }
            }
        }

        private fun subscribe(index: Int) {
            val vo = list[index]
            // Follow and cancel send the same follow_type and is_tag_guid parameters, and only the
            // endpoint differs.
            Api.createRX(TagService::class.java)
                    .tagFollow(vo.guid,
                            mapOf(
                                    "follow_type" to "special_report",
                                    "is_tag_guid" to "true"
                            ))
                    .subscribe(object : BaseSubscriber<Result<Any>>() {
                        override fun onNext(result: Result<Any>) {
                            // An error result leaves the flag, the row and the count untouched.
                            if (result.isError) return
                            list[index].subscribed = true
                            notifyItemChanged(index)
                            // Subscribing lowers numberOfFeeds by one without going below zero: 3
                            // becomes 2, and 0 stays 0.
                            SharedPMananger.getInstance().numberOfFeeds.let {
                                SharedPMananger.getInstance().numberOfFeeds = if (it > 0) it - 1 else 0
                            }
                            // The event is posted after the count is saved, so a receiver that
                            // reads numberOfFeeds sees the new value.
                            EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS))
                        }
                    })
        }

        private fun unSubscribe(index: Int) {
            val vo = list[index]
            Api.createRX(TagService::class.java)
                    .cancelTagFollow(vo.guid,
                            mapOf(
                                    "follow_type" to "special_report",
                                    "is_tag_guid" to "true"
                            ))
                    .subscribe(object : BaseSubscriber<Result<Any>>() {
                        override fun onNext(result: Result<Any>) {
                            if (result.isError) return
                            list[index].subscribed = false
                            notifyItemChanged(index)
                            SharedPMananger.getInstance().let {
                                // Unsubscribing raises the count by one with no upper bound, so
                                // starting from 0, one subscribe and then one unsubscribe ends at
                                // 1.
                                it.numberOfFeeds = it.numberOfFeeds + 1
                            }
                            EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS))
                        }
                    })
        }
    }
}
