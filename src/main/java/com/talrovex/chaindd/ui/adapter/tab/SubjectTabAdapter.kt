/*
 * Lists subject items (专题), each with a title, a rounded cover image and a follow icon that shows
 * whether the item is subscribed. Tapping the icon sends the user to login when no userUniqueKey
 * is stored. Otherwise it sends a follow or cancel-follow request through TagService. Only after a
 * non-error result is the item's subscribed flag flipped in the shared list and that position
 * rebound, which redraws the icon. Tapping anywhere else on the row opens SpecialTagFragment for
 * the item's guid. The adapter keeps no state apart from the list that these callbacks change in
 * place.
 */
package com.talrovex.chaindd.ui.adapter.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.network.service.TagService
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment
import com.talrovex.chaindd.ui.fragment.account.go2AccountLogin
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.tab.SubjectTabVo

import kotlinx.android.extensions.LayoutContainer

/**
 * 专题 - adapter
 */
class SubjectTabAdapter(val list: ArrayList<SubjectTabVo>) :
    RecyclerView.Adapter<SubjectTabAdapter.ViewHolder>() {
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_subject_tab, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(position)
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Runs on every bind, including rebinds after notifyItemChanged, so the icon always
         * reflects the item's current subscribed flag.
         */
        fun setup(position: Int) {
            val vo = list[position]
            containerView.findViewById<TextView>(R.id.tv_title).text = vo.title
            containerView.findViewById<ImageView>(R.id.iv_subscription).run {
                setImageResource(
                    // 已关注显示图标 - 取消
                    if (vo.subscribed)
                        R.drawable.ic_tag_unsubscription
                    // 未关注显示图标 - 订阅（关注）
                    else
                        R.drawable.ic_tag_subscription
                )
            }
            // banner
            GlideUtil.loadPicWithCorners(
                itemView.context, vo.imgUrl, containerView.findViewById<RoundedImageView>(R.id.iv_cover)
            )
            // 关注
            containerView.findViewById<ImageView>(R.id.iv_subscription).run {
                setImageResource(
                    // 未关注显示图标 - 订阅（关注）
                    if (!vo.subscribed)
                        R.drawable.ic_tag_subscription
                    // 已关注显示图标 - 取消
                    else
                        R.drawable.ic_tag_unsubscription
                )
                // The bound position is kept on the icon so the shared click logic knows which
                // list entry to act on.
                tag = position
                setOnClickListener {
                    // An empty userUniqueKey counts as logged out: the login screen opens and no
                    // request is sent.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                        (it.context as BaseActivity).go2AccountLogin()
                        return@setOnClickListener
                    }
                    val atIndex = it.tag as Int
                    // Reads the flag from the list at click time rather than from vo, so a change
                    // made since the bind decides the action.
                    if (list[atIndex].subscribed) {
                        unSubscribe(atIndex) // 取消关注
                    } else {
                        subscribe(atIndex) // 关注
                    }
                }
            }
            // 详情
            itemView.run {
                tag = vo.guid
                setOnClickListener {
                    // The cast needs a non-null String guid; a null tag would throw here.
                    val guid = it.tag as String
                    val specialTagFragment = SpecialTagFragment.newInstance(guid)
                    (it.context as BaseActivity).run {
                        startFragment(specialTagFragment, "SpecialFragment")
                    }
                }
            }
        }

        /**
         * Requests a follow of the item's guid with follow_type "special_report" and is_tag_guid
         * "true". The local flag becomes true only when the result is not an error; on an error
         * result the list and icon stay unchanged.
         */
        fun subscribe(position: Int) {
            list[position].run {
                val params = HashMap<String, String>()
                params["follow_type"] = "special_report"
                params["is_tag_guid"] = "true"
                Api.createRX(TagService::class.java)
                    .tagFollow(guid, params)
                    .subscribe(object : BaseSubscriber<Result<Any>>() {
                        override fun onNext(result: Result<Any>) {
                            if (result.isError)
                                return
                            list[position].subscribed = true
                            // Rebinding the row calls setup again, which swaps the icon to the
                            // unsubscribe drawable.
                            notifyItemChanged(position)
                        }
                    })
            }
        }

        /**
         * Mirrors subscribe, using cancelTagFollow with the same parameters. It sets the flag to
         * false only on a non-error result and then rebinds the row to show the subscribe icon.
         */
        fun unSubscribe(position: Int) {
            list[position].run {
                val params = HashMap<String, String>()
                params["follow_type"] = "special_report"
                params["is_tag_guid"] = "true"
                Api.createRX(TagService::class.java)
                    .cancelTagFollow(guid, params)
                    .subscribe(object : BaseSubscriber<Result<Any>>() {
                        override fun onNext(result: Result<Any>) {
                            if (result.isError)
                                return
                            list[position].subscribed = false
                            notifyItemChanged(position)
                        }
                    })

            }
        }
    }


}
