package com.talrovex.chaindd.dto.audio

/**
 * One page of the user's subscribed albums; the total count comes from the Result envelope.
 */
data class AudioSubscribeList(val list: List<Item> = emptyList()) {
    data class Item(
            val guid: String = "",
            val title: String = "",
            val img: String = ""
    )
}
