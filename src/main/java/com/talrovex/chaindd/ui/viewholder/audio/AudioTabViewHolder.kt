/*
 * Fills one audio album row with its title, intro, formatted listen and track counts and cover
 * picture, looking each view up from the row on every bind. A click on the row opens that album's
 * AudioFragment in the hosting activity.
 */
package com.talrovex.chaindd.ui.viewholder.audio

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.adapter.audio.AudioTabAdapter
import com.talrovex.chaindd.ui.adapter.audio.AudioTabBaseViewHolder
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment
import com.talrovex.chaindd.vo.audio.AudioTabVo

/**
 * 音频合辑ViewHolder
 */
class AudioTabViewHolder(containerView: View) : AudioTabBaseViewHolder<AudioTabVo>(containerView) {

    override fun setup(adapter: AudioTabAdapter, vo: AudioTabVo) {
        val context = containerView.context
        containerView.findViewById<TextView>(R.id.tvTitle).text = vo.title
        containerView.findViewById<TextView>(R.id.tvIntro).text = vo.intro
        // Each of the two format strings takes the count as its argument.
        containerView.findViewById<TextView>(R.id.tv_listen_num).text = context.getString(R.string.audio_listen_num, vo.listenNum)
        containerView.findViewById<TextView>(R.id.tv_audio_num).text = context.getString(R.string.audio_num, vo.audioNum)
        GlideUtil.loadPic(context, vo.img, containerView.findViewById<ImageView>(R.id.ivCover))

        // The click reads the album back from the tag, which every bind rewrites. The context
        // must be a BaseActivity.
        itemView.tag = vo
        itemView.setOnClickListener { view ->
            val clickVo = view.tag as AudioTabVo
            (view.context as BaseActivity).startFragment(AudioFragment.newInstance(clickVo.guid, false), AudioFragment::class.java.name)
        }
    }
}
