/*
 * Wires the six @BindView fields of TopicsSubscriptionFragment to views in the inflated layout and
 * releases them again. The constructor looks up each id in source and assigns it directly to the
 * fragment's package-visible field. unbind nulls those same fields and may run only once per
 * binding.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TopicsSubscriptionFragment_ViewBinding implements Unbinder {
    private TopicsSubscriptionFragment target;

    public TopicsSubscriptionFragment_ViewBinding(TopicsSubscriptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description if the id is missing
        // from the layout or the view has a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
        target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
        target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicsSubscriptionFragment target = this.target;
        // A second unbind on the same binding fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated call is caught by the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mNoContentLinear = null;
        target.mNoContentImg = null;
        target.mNoContentText = null;
        target.mAddContent = null;
    }
}
