/*
 * Page size for the article list, kept as a string for request parameters.
 */
@file:JvmName("ArticleListFragmentKt")

package com.talrovex.chaindd.ui.fragment.mine.article

const val LIMIT = "10"
