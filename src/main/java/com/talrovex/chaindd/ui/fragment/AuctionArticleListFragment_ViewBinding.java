/*
 * Connects the article list fragment's fields to the views in its inflated layout and clears them
 * again. The constructor looks up each view by id and type. unbind then nulls the same fields and
 * may be called only once.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ScrollChangeRecyclerView;

public class AuctionArticleListFragment_ViewBinding implements Unbinder {
    private AuctionArticleListFragment target;

    public AuctionArticleListFragment_ViewBinding(AuctionArticleListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing from the layout or has another
        // type.
        target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", ScrollChangeRecyclerView.class);
        target.idNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'idNoContentImg'", ImageView.class);
        target.idNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'idNoContentText'", TextView.class);
        target.idNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'idNoContentLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AuctionArticleListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.idNoContentImg = null;
        target.idNoContentText = null;
        target.idNoContentLinear = null;
    }
}
