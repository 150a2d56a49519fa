/*
 * Connects ArticleFragment's four view fields to their children in the inflated layout and clears
 * them again in unbind. No listeners are set, so unbind only nulls fields; calling it a second
 * time throws because target is already null.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    private ArticleFragment target;

    /**
     * Each lookup fails at once if its id is missing or its view is not of the stated type, and
     * the error names the field.
     */
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", 
                RecyclerView.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'",
                LinearLayout.class);
        target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'",
                TextView.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.noContentLinear = null;
        target.noContentText = null;
        target.noContentImg = null;
    }
}
