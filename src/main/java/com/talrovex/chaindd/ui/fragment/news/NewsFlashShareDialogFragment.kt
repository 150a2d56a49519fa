package com.talrovex.chaindd.ui.fragment.news

/**
 * File-private, so every use of this key is in this file.
 */
private const val ARG_WORD = "word"
