package com.talrovex.chaindd.vo.news

/**
 * One row of the investment calendar. starLevel is text ("1" to "5"); img and link may be empty,
 * and the row then hides the cover or the original-link button.
 */
data class CalendarActivityVo(
        val typeName: String,
        val starLevel: String,
        val link: String,
        val content: String,
        val img: String
)
