/*
 * Connects an UpdateFragment to its layout. It fills the title and content text fields and routes
 * clicks on iv_close to close() and clicks on tv_update to update(). The two clickable views are
 * kept only here, so unbind() can remove their listeners after nulling the text fields.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    private View view7f0a030c;
    private View view7f0a0634;

    @UiThread
    public UpdateFragment_ViewBinding(final UpdateFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_update, "field 'mTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // Neither clickable view is stored in the fragment, yet a missing id still fails here with
        // the quoted description.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view7f0a030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'update'");
        view7f0a0634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind() throw at the check above.
        this.target = null;

        target.mTitle = null;
        target.mTvContent = null;

        // Clearing the listeners stops these views from keeping the fragment reachable through the
        // anonymous listeners after unbinding.
        view7f0a030c.setOnClickListener(null);
        view7f0a030c = null;
        view7f0a0634.setOnClickListener(null);
        view7f0a0634 = null;
    }
}
