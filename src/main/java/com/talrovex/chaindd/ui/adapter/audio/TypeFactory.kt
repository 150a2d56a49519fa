/*
 * Declares one type overload per audio tab item class, so each item's own static type picks its
 * view type, and declares holder creation for that type.
 */
package com.talrovex.chaindd.ui.adapter.audio

import android.view.View

import com.talrovex.chaindd.vo.audio.AudioTabHeaderVo
import com.talrovex.chaindd.vo.audio.AudioTabTitleVo
import com.talrovex.chaindd.vo.audio.AudioTabVo

interface TypeFactory {

    fun type(vo: AudioTabVo): Int

    fun type(vo: AudioTabTitleVo): Int

    fun type(vo: AudioTabHeaderVo): Int

    fun createViewHolder(type: Int, itemView: View): AudioTabBaseViewHolder<*>
}
