/*
 * Binds SearchAllListFragment's title, RecyclerView and SwipeRefreshLayout fields to views of the
 * inflated layout by id, and sends clicks on the back view to back(); unbind undoes both.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchAllListFragment_ViewBinding implements Unbinder {
    private SearchAllListFragment target;

    /**
     * Held so that unbind can take the click listener off the back view.
     */
    private View view7f0a0099;

    public SearchAllListFragment_ViewBinding(final SearchAllListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the string
        // names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f0a0099 = view;
        // The debouncing listener drops rapid repeat taps, so back() is not run twice for one
        // quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        SearchAllListFragment target = this.target;
        // Unbinding works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listener stops the back view from keeping a reference to the fragment.
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
    }
}
