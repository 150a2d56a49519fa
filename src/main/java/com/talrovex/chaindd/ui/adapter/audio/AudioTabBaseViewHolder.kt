/*
 * Base for audio tab row holders: each binds one item of type T and gets its owning adapter.
 */
package com.talrovex.chaindd.ui.adapter.audio

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

abstract class AudioTabBaseViewHolder<T>(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    abstract fun setup(adapter: AudioTabAdapter, vo: T)
}
