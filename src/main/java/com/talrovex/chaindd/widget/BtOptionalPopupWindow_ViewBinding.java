/*
 * Generated ButterKnife binder for BtOptionalPopupWindow. It finds the top and delete views in the
 * given layout, stores them as mTop and mDelete, and sends their clicks to top() and delete().
 * unbind nulls the target fields, removes both listeners and drops its own view references.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtOptionalPopupWindow_ViewBinding implements Unbinder {
    private BtOptionalPopupWindow target;

    private View topView;
    private View deleteView;

    public BtOptionalPopupWindow_ViewBinding(final BtOptionalPopupWindow target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, so both top and delete must exist in the
        // layout passed as source.
        topView = Utils.findRequiredView(source, R.id.top, "field 'mTop' and method 'top'");
        target.mTop = Utils.castView(topView, R.id.top, "field 'mTop'", TextView.class);
        // Debounced, so rapid repeated taps on one button trigger a single call until the listener
        // re-enables itself.
        topView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.top();
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'delete'");
        target.mDelete = Utils.castView(deleteView, R.id.delete, "field 'mDelete'", TextView.class);
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        BtOptionalPopupWindow target = this.target;
        // Guards against unbinding twice: the first call nulls target, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTop = null;
        target.mDelete = null;

        // Clearing the listeners stops the anonymous listener classes from keeping the popup
        // reachable after unbind.
        topView.setOnClickListener(null);
        topView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
