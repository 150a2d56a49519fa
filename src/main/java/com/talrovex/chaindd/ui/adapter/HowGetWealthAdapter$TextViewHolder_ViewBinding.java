/*
 * Binds the title and desc TextViews of a HowGetWealthAdapter.TextViewHolder to the views in a
 * text row and clears them on unbind. Because unbind sets the target to null first, calling it
 * twice throws IllegalStateException instead of doing nothing.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HowGetWealthAdapter$TextViewHolder_ViewBinding implements Unbinder {
    private HowGetWealthAdapter.TextViewHolder target;

    public HowGetWealthAdapter$TextViewHolder_ViewBinding(HowGetWealthAdapter.TextViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        HowGetWealthAdapter.TextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.desc = null;
    }
}
