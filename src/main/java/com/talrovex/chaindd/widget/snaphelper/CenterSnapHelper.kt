/*
 * Extends the linear snap helper so that each time a snap view is found, its adapter position is
 * passed to the optional callback before the view is returned.
 */
package com.talrovex.chaindd.widget.snaphelper

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class CenterSnapHelper(
    private val onSnapped: ((Int) -> Unit)? = null
) : LinearSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val snappedView=super.findSnapView(layoutManager)
        return snappedView?.apply {
            val position=layoutManager.getPosition(snappedView)
            onSnapped?.invoke(position)
        }
    }
}
