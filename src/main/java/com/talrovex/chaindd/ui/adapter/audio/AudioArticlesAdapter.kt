package com.talrovex.chaindd.ui.adapter.audio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.audio.AudioPlayEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.vo.audio.AudioArticleVo

import org.greenrobot.eventbus.EventBus

/**
 * Articles with audio. Tapping a row plays the whole list from that row, so the player can skip on
 * to the next article.
 */
class AudioArticlesAdapter(private val mList: List<AudioArticleVo>) : RecyclerView.Adapter<AudioArticlesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_article, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(this, mList[position], position)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Copies the playing audio's state to the row of the same post; every other row goes back to 0.
     */
    fun restoreStatus(audio: AudioPlayList.Item?) {
        mList.forEach {
            it.playState = if (audio != null && audio.post_guid == it.guid) audio.playState else 0
        }
    }

    /**
     * Sends the list as a play list starting at position and marks that row playing. The context
     * must be a MainActivity.
     */
    private fun play(view: View, position: Int) {
        val list = ArrayList<AudioPlayList.Item>()
        mList.forEach { vo ->
            val item = AudioPlayList.Item()
            item.post_guid = vo.guid
            item.name = vo.title
            item.file = vo.audioUrl
            item.formattedTime = vo.duration
            list.add(item)
        }
        list[position].playState = AudioPlayState.STATE_PLAY
        mList.forEach { it.playState = AudioPlayState.STATE_UNSET }
        mList[position].playState = AudioPlayState.STATE_PLAY
        notifyDataSetChanged()

        val event = AudioPlayEvent(list)
        event.position = position
        EventBus.getDefault().post(event)
        (view.context as MainActivity).showFloatingAudioControl()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setup(adapter: AudioArticlesAdapter, vo: AudioArticleVo, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_title).text = vo.title
            itemView.findViewById<TextView>(R.id.tv_listen_num).text =
                    itemView.context.getString(R.string.audio_listen_num, vo.listenNum)
            itemView.findViewById<TextView>(R.id.tv_time).text = vo.duration

            // 0 is idle: the play icon shows. Any other state shows the animation, which runs only
            // while playing (1).
            itemView.findViewById<ImageView>(R.id.ivPlay).visibility = if (vo.playState == AudioPlayState.STATE_UNSET) View.VISIBLE else View.INVISIBLE
            val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.lavPlaying)
            lottieAnimationView.visibility = if (vo.playState == AudioPlayState.STATE_UNSET) View.GONE else View.VISIBLE
            if (vo.playState == AudioPlayState.STATE_PLAY) {
                lottieAnimationView.playAnimation()
            } else {
                lottieAnimationView.cancelAnimation()
            }

            // A row already playing is not restarted.
            itemView.setOnClickListener { view ->
                if (vo.playState != AudioPlayState.STATE_PLAY) {
                    adapter.play(view, position)
                }
            }
        }
    }
}
