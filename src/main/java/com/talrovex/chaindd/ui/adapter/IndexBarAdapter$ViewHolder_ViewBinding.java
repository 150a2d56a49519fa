/*
 * Binds the single mIndex TextView of an IndexBarAdapter.ViewHolder to the id_index view and
 * clears it on unbind; because unbind nulls its target first, a second call throws
 * IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class IndexBarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IndexBarAdapter.ViewHolder target;

    public IndexBarAdapter$ViewHolder_ViewBinding(IndexBarAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIndex = Utils.findRequiredViewAsType(source, R.id.id_index, "field 'mIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        IndexBarAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndex = null;
    }
}
