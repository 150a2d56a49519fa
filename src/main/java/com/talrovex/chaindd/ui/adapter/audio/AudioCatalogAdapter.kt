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

import org.greenrobot.eventbus.EventBus

/**
 * An album's catalog. Tapping a row plays the album from that row; the list itself is the play
 * list, so the player's window index is a position in it.
 */
class AudioCatalogAdapter(private val mList: List<AudioPlayList.Item>) : RecyclerView.Adapter<AudioCatalogAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_catalog, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setup(this, mList[position], position)
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Marks the row playing and sends the album from it. The context must be a MainActivity.
     */
    private fun play(view: View, position: Int) {
        mList.forEach { it.playState = AudioPlayState.STATE_UNSET }
        mList[position].playState = AudioPlayState.STATE_PLAY
        notifyDataSetChanged()

        val event = AudioPlayEvent(mList)
        event.position = position
        EventBus.getDefault().post(event)
        (view.context as MainActivity).showFloatingAudioControl()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setup(adapter: AudioCatalogAdapter, item: AudioPlayList.Item, position: Int) {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.name
            itemView.findViewById<TextView>(R.id.tv_time).text = item.formattedTime

            // 0 is idle: the play icon shows. Any other state shows the animation, which runs only
            // while playing (1).
            itemView.findViewById<ImageView>(R.id.ivPlay).visibility = if (item.playState == AudioPlayState.STATE_UNSET) View.VISIBLE else View.INVISIBLE
            val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.lavPlaying)
            lottieAnimationView.visibility = if (item.playState == AudioPlayState.STATE_UNSET) View.GONE else View.VISIBLE
            if (item.playState == AudioPlayState.STATE_PLAY) {
                lottieAnimationView.playAnimation()
            } else {
                lottieAnimationView.cancelAnimation()
            }

            // A row already playing is not restarted.
            itemView.setOnClickListener { view ->
                if (item.playState != AudioPlayState.STATE_PLAY) {
                    adapter.play(view, position)
                }
            }
        }
    }
}
