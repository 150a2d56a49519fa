package com.talrovex.chaindd.dto.article

/**
 * A live entry in the home top banner: the cover image, the title and the page to watch it on.
 */
data class BannerLiveDto(
        val title: String = "",
        val videoImage: String = "",
        val watchUrl: String = ""
)
