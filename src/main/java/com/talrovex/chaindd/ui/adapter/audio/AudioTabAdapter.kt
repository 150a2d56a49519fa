/*
 * Shows a mixed list of audio tab rows. Each item asks the factory for its view type by double
 * dispatch, and that type is a layout resource id used both to inflate the row and to pick its
 * holder. restoreStatus syncs the header row's play state with the audio that is currently
 * playing.
 */
package com.talrovex.chaindd.ui.adapter.audio

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.vo.audio.AudioTabHeaderVo

class AudioTabAdapter(
        val items: List<Visitable>,
        val factory: AudioTabTypeFactory
) : RecyclerView.Adapter<AudioTabBaseViewHolder<in Visitable>>() {

    override fun onBindViewHolder(holder: AudioTabBaseViewHolder<in Visitable>, position: Int) {
        holder.setup(this, items[position])
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type(factory)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioTabBaseViewHolder<Visitable> {

        // viewType is the layout id returned by the factory, so it is inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.createViewHolder(viewType, view) as AudioTabBaseViewHolder<Visitable>
    }

    override fun getItemCount(): Int = items.size

    fun restoreStatus(audio: AudioPlayList.Item?) {

        if (audio == null) return
        if (items.isEmpty() || items[0] !is AudioTabHeaderVo) return

        val headerVo = items[0] as AudioTabHeaderVo
        // Only a header in slot 0 is touched, and a different post resets it to STATE_UNSET.
        if (audio.post_guid == headerVo.postGuid) {
            headerVo.playState = audio.playState
        } else {
            headerVo.playState = AudioPlayState.STATE_UNSET
        }
    }
}
