package com.talrovex.chaindd.dto.audio

/**
 * Album details from AudioService.getAudioIntro. Counts and image sizes are Strings as sent; the
 * bottom image sizes may be empty, and the intro page then skips the aspect ratio.
 * isSubscribed is exposed to Java as isSubscribed().
 */
data class AudioIntro(
        val title: String = "",
        val summary: String = "",
        val topImg: String = "",
        val bottomImg: String = "",
        val bottomImgWidth: String = "",
        val bottomImgHeight: String = "",
        val albumView: String = "",
        val audioNum: String = "",
        val shareUrl: String = "",
        val isSubscribed: Boolean = false
)
