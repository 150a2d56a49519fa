/*
 * Generated ButterKnife binder for BtShareAppPopWindow. It assigns the two share TextViews as
 * plain fields and wires a debounced click on copy_link to copyLink(). unbind nulls those fields
 * and removes the copy-link listener.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtShareAppPopWindow_ViewBinding implements Unbinder {
    private BtShareAppPopWindow target;

    private View copyLinkView;

    public BtShareAppPopWindow_ViewBinding(final BtShareAppPopWindow target, View source) {
        this.target = target;

        // The share buttons get no listener here; the popup's constructor attaches
        // mShareButtonClickListener to them after binding.
        target.shareFriends = Utils.findRequiredViewAsType(source, R.id.share_friends, "field 'shareFriends'", TextView.class);
        target.shareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'shareWechat'", TextView.class);
        copyLinkView = Utils.findRequiredView(source, R.id.copy_link, "method 'copyLink'");
        copyLinkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyLink();
            }
        });
    }

    @Override
    public void unbind() {
        BtShareAppPopWindow target = this.target;
        // Calling unbind a second time throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shareFriends = null;
        target.shareWechat = null;

        copyLinkView.setOnClickListener(null);
        copyLinkView = null;
    }
}
