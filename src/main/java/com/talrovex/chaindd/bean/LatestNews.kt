/*
 * Holds a status flag and a total count in an immutable data class.
 */
package com.talrovex.chaindd.bean

data class LatestNews(val status: Boolean, val total: Int)
