/*
 * Generic holder exposing its root as `containerView`; subclasses bind one item of type `T` via
 * `setup`.
 */
package com.talrovex.chaindd.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<T>(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    abstract fun setup(vo: T)
}
