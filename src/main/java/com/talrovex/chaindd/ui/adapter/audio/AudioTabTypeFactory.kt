/*
 * Maps each audio tab item class to a layout resource id and builds the matching holder from a
 * view inflated with that id.
 */
package com.talrovex.chaindd.ui.adapter.audio

import android.view.View

import androidx.annotation.LayoutRes

import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.viewholder.audio.AudioTabHeaderViewHolder
import com.talrovex.chaindd.ui.viewholder.audio.AudioTabTitleViewHolder
import com.talrovex.chaindd.ui.viewholder.audio.AudioTabViewHolder
import com.talrovex.chaindd.vo.audio.AudioTabHeaderVo
import com.talrovex.chaindd.vo.audio.AudioTabTitleVo
import com.talrovex.chaindd.vo.audio.AudioTabVo

class AudioTabTypeFactory: TypeFactory {

    override fun type(vo: AudioTabVo): Int = AUDIO_ITEM

    override fun type(vo: AudioTabTitleVo): Int = TITLE_ITEM

    override fun type(vo: AudioTabHeaderVo): Int = HEADER_ITEM

    /**
     * The type passed in is the layout id from one of the type calls; any other value throws
     * RuntimeException.
     */
    override fun createViewHolder(type: Int, itemView: View): AudioTabBaseViewHolder<*> {

        return when(type) {
            AUDIO_ITEM -> AudioTabViewHolder(itemView)
            TITLE_ITEM -> AudioTabTitleViewHolder(itemView)
            HEADER_ITEM -> AudioTabHeaderViewHolder(itemView)
            else -> throw RuntimeException("Illegal view type")
        }
    }

    /**
     * These ids also serve as view types, so the three must stay distinct for createViewHolder to
     * tell the rows apart.
     */
    companion object {
        @LayoutRes const val AUDIO_ITEM: Int = R.layout.item_audio_tab
        @LayoutRes const val TITLE_ITEM = R.layout.item_audio_tab_title
        @LayoutRes const val HEADER_ITEM = R.layout.item_audio_tab_header
    }
}
