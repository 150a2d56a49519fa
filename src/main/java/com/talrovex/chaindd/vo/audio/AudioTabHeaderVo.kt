/*
 * Holds a post's audio, text and image fields with a mutable playState, as a Visitable whose view
 * type comes from TypeFactory.
 */
package com.talrovex.chaindd.vo.audio

import com.talrovex.chaindd.ui.adapter.audio.TypeFactory
import com.talrovex.chaindd.ui.adapter.audio.Visitable

data class AudioTabHeaderVo (
        val postGuid: String,
        val title: String,
        val intro: String,
        val audioUrl: String,
        val duration: String,
        val img: String,
        var playState: Int
) : Visitable {
    /**
     * The call passes this typed as AudioTabHeaderVo, so TypeFactory chooses the number for this
     * class.
     */
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)


}
