/*
 * Holds one audio tab entry's guid, text, image and count strings, all immutable, as a Visitable.
 */
package com.talrovex.chaindd.vo.audio

import com.talrovex.chaindd.ui.adapter.audio.TypeFactory
import com.talrovex.chaindd.ui.adapter.audio.Visitable

data class AudioTabVo (
        val guid: String,
        val title: String,
        val intro: String,
        val img: String,
        val listenNum: String,
        val audioNum: String
) : Visitable {
    /**
     * Asks TypeFactory for this class's view type instead of hard-coding a number here.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
