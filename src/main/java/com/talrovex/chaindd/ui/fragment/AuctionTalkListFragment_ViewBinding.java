/*
 * Binds the comment list fragment's RecyclerView and empty-state panel from its layout and clears
 * both again on unbind. A required view that is missing or of the wrong type fails the bind. A
 * second unbind throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ScrollChangeRecyclerView;

public class AuctionTalkListFragment_ViewBinding implements Unbinder {
    private AuctionTalkListFragment target;

    public AuctionTalkListFragment_ViewBinding(AuctionTalkListFragment target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", ScrollChangeRecyclerView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AuctionTalkListFragment target = this.target;
        // Once target is nulled, a repeated unbind fails here instead of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.noContent = null;
    }
}
