/*
 * Holds one audio article's text fields and a mutable playState that defaults to 0.
 */
package com.talrovex.chaindd.vo.audio

data class AudioArticleVo(
        val guid: String,
        val title: String,
        val audioUrl: String,
        val listenNum: String,
        val duration: String,
        var playState: Int = 0
)
