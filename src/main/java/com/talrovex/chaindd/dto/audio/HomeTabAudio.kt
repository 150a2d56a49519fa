package com.talrovex.chaindd.dto.audio

/**
 * Home audio tab: album groups, each with a preview of its audios.
 */
data class HomeTabAudio(val list: List<ListBean> = emptyList()) {

    /**
     * hasMore is "1" when the album holds more audios than audioList. audioList is mutable because
     * the adapter appends a blank AudioListBean as its load-more row.
     */
    data class ListBean(
            val guid: String = "",
            val title: String = "",
            val hasMore: String = "",
            val audioList: MutableList<AudioListBean> = mutableListOf()
    ) {
        /**
         * Every field has a default, so Java can create a blank one with new AudioListBean().
         */
        data class AudioListBean(
                val guid: String = "",
                val fileName: String = ""
        )
    }
}
