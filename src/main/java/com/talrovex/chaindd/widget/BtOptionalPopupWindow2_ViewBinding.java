/*
 * Generated ButterKnife binder that finds the add_optional view in the popup's layout, stores it
 * as addOptional and routes its clicks to addOptional(); unbind clears both.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtOptionalPopupWindow2_ViewBinding implements Unbinder {
    private BtOptionalPopupWindow2 target;

    private View addOptionalView;

    public BtOptionalPopupWindow2_ViewBinding(final BtOptionalPopupWindow2 target, View source) {
        this.target = target;

        // Throws if the layout has no add_optional view, so the popup's layout must contain it.
        addOptionalView = Utils.findRequiredView(source, R.id.add_optional, "field 'addOptional' and method 'addOptional'");
        target.addOptional = Utils.castView(addOptionalView, R.id.add_optional, "field 'addOptional'", TextView.class);
        // The debouncing listener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a fast double tap sends one request.
        addOptionalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addOptional();
            }
        });
    }

    @Override
    public void unbind() {
        BtOptionalPopupWindow2 target = this.target;
        // A second unbind call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addOptional = null;

        addOptionalView.setOnClickListener(null);
        addOptionalView = null;
    }
}
