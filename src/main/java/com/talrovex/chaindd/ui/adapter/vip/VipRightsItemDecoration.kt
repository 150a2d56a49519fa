package com.talrovex.chaindd.ui.adapter.vip

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import org.jetbrains.anko.dip

/**
 * Spaces the titles of the rights bar: a gap before every item and after the last one.
 */
class VipRightsItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = view.context.dip(10)
        outRect.left = gap
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = gap
        }
    }
}
