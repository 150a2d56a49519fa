// Stand-in for Anko 0.10 (org.jetbrains.anko:anko-commons), which no registry here serves.
package org.jetbrains.anko

import android.content.Context
import android.view.View

/** dp to px, rounded down. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** px to dp. */
fun Context.px2dip(px: Int): Float = px.toFloat() / resources.displayMetrics.density
