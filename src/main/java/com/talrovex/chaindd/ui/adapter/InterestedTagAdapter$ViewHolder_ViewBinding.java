/*
 * Binds the row layout, label and TickView of an InterestedTagAdapter.ViewHolder to the views
 * id_layout, id_text and id_img, casting each to its type, and clears them on unbind. Unbind drops
 * the holder reference before nulling the fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.TickView;

public class InterestedTagAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InterestedTagAdapter.ViewHolder target;

    public InterestedTagAdapter$ViewHolder_ViewBinding(InterestedTagAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'mLayout'", RelativeLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'mText'", TextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", TickView.class);
    }

    @Override
    public void unbind() {
        InterestedTagAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mText = null;
        target.mImg = null;
    }
}
