/*
 * Binds SearchAllWordFragment's title bar, list, refresh layout and empty-state views to its
 * fields by id, and sends clicks on the back view to back(). The back view is looked up once and
 * serves both as the mBack field and as the click target. unbind nulls all nine fields and removes
 * the listener, and it may run only once.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchAllWordFragment_ViewBinding implements Unbinder {
    private SearchAllWordFragment target;

    /**
     * Held so that unbind can take the click listener off the back view.
     */
    private View view7f0a0099;

    public SearchAllWordFragment_ViewBinding(final SearchAllWordFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // One lookup serves both the field and the click method; castView then checks that the
        // view really is an ImageView.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view7f0a0099 = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
        // back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Each of these lookups throws if the id is missing from the layout or the view has
        // another type.
        target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'", ImageView.class);
        target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
        target.addContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchAllWordFragment target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.noContentLinear = null;
        target.noContentImg = null;
        target.noContentText = null;
        target.addContent = null;

        // Removing the listener stops the back view from keeping a reference to the fragment.
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
    }
}
