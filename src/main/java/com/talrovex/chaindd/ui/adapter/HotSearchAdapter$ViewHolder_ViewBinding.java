/*
 * Wires the five view fields of a HotSearchAdapter.ViewHolder to the views inside its row layout,
 * and clears them again on unbind. The constructor looks up each id under the given source view,
 * casting it where a type is given, so a row layout without one of these ids fails when the holder
 * is built. Unbind drops the holder reference first and then nulls each field.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class HotSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotSearchAdapter.ViewHolder target;

    public HotSearchAdapter$ViewHolder_ViewBinding(HotSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
        target.hotSearchText = Utils.findRequiredViewAsType(source, R.id.hot_search_text, "field 'hotSearchText'", TextView.class);
        target.hotSearchIcon = Utils.findRequiredViewAsType(source, R.id.hot_search_icon, "field 'hotSearchIcon'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        HotSearchAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitle = null;
        target.headerLine = null;
        target.hotSearchText = null;
        target.hotSearchIcon = null;
        target.line = null;
    }
}
