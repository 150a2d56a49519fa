/*
 * Holds one audio article as an immutable data class; every value, including the read count and
 * times, is a String that callers must parse.
 */
package com.talrovex.chaindd.dto.audio

data class AudioArticleDto(
        val audio_time: String,
        val audio_time_f: String,
        val audio_url: String,
        val human_time_published: String,
        val number_of_reads: String,
        val post_guid: String,
        val short_url: String,
        val time_created: String,
        val time_published: String,
        val time_updated: String,
        val title: String
)
