/*
 * Data class, so instances with equal isFold compare equal.
 */
package com.talrovex.chaindd.event.home

data class RecommendDropDownEvent(val isFold: Boolean)
