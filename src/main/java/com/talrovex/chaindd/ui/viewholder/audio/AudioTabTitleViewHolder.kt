/*
 * Binds a section-title row in the audio tab, setting only the `tvTitle` text from the item.
 */
package com.talrovex.chaindd.ui.viewholder.audio

import android.view.View
import android.widget.TextView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.adapter.audio.AudioTabAdapter
import com.talrovex.chaindd.ui.adapter.audio.AudioTabBaseViewHolder
import com.talrovex.chaindd.vo.audio.AudioTabTitleVo

/**
 * 标题ViewHolder
 */
class AudioTabTitleViewHolder(containerView: View) : AudioTabBaseViewHolder<AudioTabTitleVo>(containerView) {

    /**
     * `tvTitle` is looked up on every bind, and no click handling is attached, so the row is
     * display-only.
     */
    override fun setup(adapter: AudioTabAdapter, vo: AudioTabTitleVo) {
        containerView.findViewById<TextView>(R.id.tvTitle).text = vo.title
    }
}
