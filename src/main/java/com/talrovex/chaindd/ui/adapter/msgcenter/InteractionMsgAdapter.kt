/*
 * Renders interaction notices (comments, replies to comments and upvotes) as rows of
 * item_interaction_msg, and turns a tap on a row's content area into navigation to an article or
 * news-flash screen. The adapter only reads the list it was handed. onBindViewHolder passes one
 * element to ViewHolder.setup, which looks up each view, fills it from the element, and picks the
 * shown name and click target from its type string. The element is kept in the content view's tag,
 * and the click listener reads it back from there when tapped.
 */
package com.talrovex.chaindd.ui.adapter.msgcenter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment
import com.talrovex.chaindd.vo.msgcenter.InteractionMsgVo
import kotlinx.android.extensions.LayoutContainer

/**
 * Holds the caller's list by reference, so changes the caller makes to it reach the screen only
 * once the adapter is notified.
 */
class InteractionMsgAdapter(private val list: ArrayList<InteractionMsgVo>) :
        RecyclerView.Adapter<InteractionMsgAdapter.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
     * the layout's params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_interaction_msg,
                parent,
                false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // setup reassigns every view it touches on each call, including the comment visibility, so
        // a recycled row carries nothing over from its previous item.
        holder.setup(list[position])
    }


    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {


        fun setup(vo: InteractionMsgVo) {
            val ivAvatar: RoundedImageView = containerView.findViewById(R.id.iv_avatar)
            GlideUtil.loadPicWithCorners(containerView.context, vo.avatar, ivAvatar)
            val tvTime: TextView = containerView.findViewById(R.id.tv_time)
            tvTime.text = vo.time
            val tvMsg: TextView = containerView.findViewById(R.id.tv_interaction_type)
            tvMsg.text = vo.msg
            // Only for "new_reply_comment" is the comment formatted into the at_me string resource
            // and parsed as HTML, so markup in that resource is rendered; every other type shows
            // vo.comment as plain text.
            val comment = if (vo.type == "new_reply_comment") {
                // From API 24 (N) fromHtml takes a flags argument; older devices only have the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                            containerView.context.getString(R.string.at_me, vo.comment),
                            Html.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    Html.fromHtml(
                            containerView.context.getString(R.string.at_me, vo.comment)
                    )
                }
            } else {
                vo.comment
            }
            val tvComment: TextView = containerView.findViewById(R.id.tv_comment)
            tvComment.text = comment
            // Setting VISIBLE explicitly matters, because otherwise a row recycled from an
            // "upvote_entity" item would keep its comment hidden.
            tvComment.visibility = if (vo.type == "upvote_entity") View.GONE else View.VISIBLE
            val tvQuote: TextView = containerView.findViewById(R.id.tv_quote)
            tvQuote.text = vo.postTitle
            // The three comment-related types name the commenter, "upvote_entity" names the voter,
            // and an unknown type gets an empty string, which still clears text left from a
            // recycled row.
            val name = when (vo.type) {
                "new_comment" -> vo.commentatorName
                "new_reply_comment" -> vo.commentatorName
                "upvote_comment" -> vo.commentatorName
                "upvote_entity" -> vo.voteUsername
                else -> ""
            }

            val tvName: TextView = containerView.findViewById(R.id.tv_name)
            tvName.text = name
            val clContent: ConstraintLayout = containerView.findViewById(R.id.cl_content)
            // The listener reads the item back from this tag when tapped.
            clContent.tag = vo
            containerView.findViewById<ConstraintLayout>(R.id.cl_content)
                    .setOnClickListener {
                        // The cast needs the hosting context to be a BaseActivity; any other
                        // context makes it throw ClassCastException.
                        val data = it.tag as InteractionMsgVo
                        // "new_comment", "new_reply_comment" and "upvote_comment" open
                        // ArticleContentFragment when subtype is "post" and NewsFlashFragment
                        // otherwise, so "upvote_comment" with subtype "word" opens the news flash
                        // for postGuid. "upvote_entity" ignores subtype and always opens the
                        // article, and any other type does nothing.
                        when (data.type) {
                            "new_comment" -> {
                                // Any subtype value other than exactly "post" falls through to the
                                // news-flash screen; the fragment's class name goes along as the
                                // second argument.
                                if (data.subtype == "post") {
                                    (it.context as BaseActivity).startFragment(
                                            ArticleContentFragment.newInstance(data.postGuid),
                                            ArticleContentFragment::class.java.name
                                    )
                                } else {
                                    (it.context as BaseActivity).startFragment(
                                            NewsFlashFragment.newInstance(data.postGuid),
                                            NewsFlashFragment::class.java.name
                                    )
                                }
                            }
                            "new_reply_comment" -> {
                                if (data.subtype == "post") {
                                    (it.context as BaseActivity).startFragment(
                                            ArticleContentFragment.newInstance(data.postGuid),
                                            ArticleContentFragment::class.java.name
                                    )
                                } else {
                                    (it.context as BaseActivity).startFragment(
                                            NewsFlashFragment.newInstance(data.postGuid),
                                            NewsFlashFragment::class.java.name
                                    )
                                }
                            }
                            "upvote_comment" -> {
                                if (data.subtype == "post") {
                                    (it.context as BaseActivity).startFragment(
                                            ArticleContentFragment.newInstance(data.postGuid),
                                            ArticleContentFragment::class.java.name
                                    )
                                } else {
                                    (it.context as BaseActivity).startFragment(
                                            NewsFlashFragment.newInstance(data.postGuid),
                                            NewsFlashFragment::class.java.name
                                    )
                                }
                            }
                            "upvote_entity" -> {
                                (it.context as BaseActivity).startFragment(
                                        ArticleContentFragment.newInstance(data.postGuid),
                                        ArticleContentFragment::class.java.name
                                )
                            }
                        }
                    }
        }
    }

}
