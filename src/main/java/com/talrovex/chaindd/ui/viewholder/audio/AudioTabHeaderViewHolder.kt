/*
 * Binds the header row of the audio tab: text, cover image, and a play icon or playing animation
 * chosen by the item's play state. The icon and the row both start playback. Playback builds a
 * one-item playlist, marks the item as playing, and refreshes the adapter so the row redraws. It
 * then posts an `AudioPlayEvent` and shows the floating audio control.
 */
package com.talrovex.chaindd.ui.viewholder.audio

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.audio.AudioPlayEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.ui.adapter.audio.AudioTabAdapter
import com.talrovex.chaindd.ui.adapter.audio.AudioTabBaseViewHolder
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.vo.audio.AudioTabHeaderVo

import org.greenrobot.eventbus.EventBus

/**
 * 音频ViewHolder
 */
class AudioTabHeaderViewHolder(containerView: View) : AudioTabBaseViewHolder<AudioTabHeaderVo>(containerView) {

    override fun setup(adapter: AudioTabAdapter, vo: AudioTabHeaderVo) {
        containerView.findViewById<TextView>(R.id.tvIntro).text = vo.intro
        containerView.findViewById<TextView>(R.id.tvTitle).text = vo.title
        GlideUtil.loadPic(containerView.context, vo.img, containerView.findViewById<ImageView>(R.id.ivCover))

        val playIcon = containerView.findViewById<ImageView>(R.id.ivPlay)
        // The play icon shows only while nothing is set; any other state hides it with
        // `INVISIBLE`, which keeps its layout space.
        playIcon.visibility = if (vo.playState == AudioPlayState.STATE_UNSET) View.VISIBLE else View.INVISIBLE
        // The click handler reads the item from the tag instead of from `vo`.
        playIcon.tag = vo
        playIcon.setOnClickListener { view ->
            val clickVo = view.tag as AudioTabHeaderVo
            playAudio(view.context, adapter, clickVo)
        }


        val lottieAnimationView = containerView.findViewById<LottieAnimationView>(R.id.lavPlaying)
        // This is the inverse of the icon rule: the animation view is present for any set state
        // and removed with `GONE` when unset.
        lottieAnimationView.visibility = if (vo.playState == AudioPlayState.STATE_UNSET) View.GONE else View.VISIBLE
        lottieAnimationView.isEnabled = false
        // The animation runs only in `STATE_PLAY`; any other set state shows it stopped.
        if (vo.playState == AudioPlayState.STATE_PLAY) {
            lottieAnimationView.playAnimation()
        } else {
            lottieAnimationView.cancelAnimation()
        }

        itemView.tag = vo
        // A row tap always opens the article for `postGuid`, but starts playback only if this item
        // is not already playing, so an ongoing play is not restarted.
        itemView.setOnClickListener { view ->
            val clickVo = view.tag as AudioTabHeaderVo
            val fragment = ArticleContentFragment.newInstance(clickVo.postGuid)
            (view.context as BaseActivity).startFragment(fragment, "ArticleContentFragment")
            if (!isPlaying(clickVo)) {
                playAudio(view.context, adapter, clickVo)
            }
        }
    }

    private fun isPlaying(vo: AudioTabHeaderVo): Boolean {
        return vo.playState == AudioPlayState.STATE_PLAY
    }

    private fun playAudio(context: Context, adapter: AudioTabAdapter, vo: AudioTabHeaderVo) {
        // The playlist always holds just this one item, already marked as playing.
        val list = ArrayList<AudioPlayList.Item>()
        val item = AudioPlayList.Item()
        with(item) {
            this.post_guid = vo.postGuid
            this.name = vo.title
            this.file = vo.audioUrl
            this.formattedTime = vo.duration
            this.playState = AudioPlayState.STATE_PLAY
        }
        list.add(item)
        // The item is marked as playing before `notifyDataSetChanged`, so the rebind hides the
        // play icon and runs the animation.
        vo.playState = AudioPlayState.STATE_PLAY
        adapter.notifyDataSetChanged()
        val event = AudioPlayEvent(list)
        // The context must be a `MainActivity` to show the floating control.
        EventBus.getDefault().post(event)
        (context as MainActivity).showFloatingAudioControl()
    }
}
