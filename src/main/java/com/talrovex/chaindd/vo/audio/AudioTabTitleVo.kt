/*
 * Wraps a single title string as a Visitable whose view type TypeFactory supplies.
 */
package com.talrovex.chaindd.vo.audio

import com.talrovex.chaindd.ui.adapter.audio.TypeFactory
import com.talrovex.chaindd.ui.adapter.audio.Visitable

data class AudioTabTitleVo (
        val title: String
): Visitable {
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
