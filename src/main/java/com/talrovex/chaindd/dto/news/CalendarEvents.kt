/*
 * Pairs a list of event strings with one separate event_next string.
 */
package com.talrovex.chaindd.dto.news

data class CalendarEvents(val event_list: List<String>, val event_next: String)
