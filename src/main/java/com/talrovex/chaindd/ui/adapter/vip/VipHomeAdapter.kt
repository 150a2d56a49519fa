/*
 * Shows a mixed list of Visitable items in a RecyclerView. Each item reports its own view type by
 * passing itself to the factory, and that type is inflated as a layout. The factory then wraps the
 * inflated view in a holder, and binding hands the item to the holder's setup.
 */
package com.talrovex.chaindd.ui.adapter.vip

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovex.chaindd.ui.viewholder.BaseViewHolder

class VipHomeAdapter(val items: List<Visitable>, val factory: VipHomeTypeFactory) : RecyclerView.Adapter<BaseViewHolder<in Visitable>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Visitable> {
        // The view type is inflated directly as a layout resource, which works because
        // VipHomeTypeFactory returns R.layout ids as its types.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factory.createViewHolder(viewType, view) as BaseViewHolder<Visitable>
    }

    /**
     * Double dispatch: the item calls the factory overload matching its own class.
     */
    override fun getItemViewType(position: Int) = items[position].type(factory)

    override fun onBindViewHolder(holder: BaseViewHolder<in Visitable>, position: Int) {
        holder.setup(items[position])
    }

    override fun getItemCount() = items.size
}
