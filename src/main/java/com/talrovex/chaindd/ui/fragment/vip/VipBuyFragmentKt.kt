/*
 * Declares a file-private key for a price argument, visible only here.
 */
package com.talrovex.chaindd.ui.fragment.vip

private val ARG_PRICE = "price"
