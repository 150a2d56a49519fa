package com.talrovex.chaindd.ui.fragment.vip

/**
 * Bundle key for the page URL given to newInstance by the detail pager.
 */
private const val ARG_URL = "url"
