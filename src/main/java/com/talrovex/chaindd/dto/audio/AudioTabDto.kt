/*
 * Pairs a list of Audio entries with a single Top item; everything is immutable and every value is
 * held as a String.
 */
package com.talrovex.chaindd.dto.audio

data class AudioTabDto(val list: List<Audio>, val top: Top) {
    data class Top(
            val audio_time: String,
            val audio_time_f: String,
            val audio_url: String,
            val post_guid: String,
            val post_image: String,
            val summary: String,
            val title: String
    )

    /**
     * Equality and hashing use all six fields, including the String audiocount.
     */
    data class Audio(
            val album_view: String,
            val audiocount: String,
            val background_image: String,
            val guid: String,
            val summary: String,
            val title: String
    )
}
