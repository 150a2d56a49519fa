/*
 * Connects a TagFragment to its layout. The constructor looks up each required view, stores it in
 * the fragment's fields, and sends clicks on back to back() and clicks on right_image to share().
 * Unlike the other views, right_image is not stored in the fragment; it is kept here only so
 * unbind() can drop its listener. unbind() then nulls every bound field.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TagFragment_ViewBinding implements Unbinder {
    private TagFragment target;

    /**
     * Kept for unbind(): the back view, which is also stored in the fragment as mBack.
     */
    private View view7f0a0099;
    /**
     * Kept for unbind(): the right_image view, which is held only here.
     */
    private View view7f0a047f;

    @UiThread
    public TagFragment_ViewBinding(final TagFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // mRight is looked up from quote_share, a different id from the right_image view whose
        // click calls share().
        target.mRight = Utils.findRequiredViewAsType(source, R.id.quote_share, "field 'mRight'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
        target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
        target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
        target.mIvSubscription = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'mIvSubscription'", ImageView.class);
        // Even though no field receives right_image, a missing view still fails here with the
        // quoted description.
        view = Utils.findRequiredView(source, R.id.right_image, "method 'share'");
        view7f0a047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TagFragment target = this.target;
        // A second unbind() throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mNoContentLinear = null;
        target.mNoContentImg = null;
        target.mNoContentText = null;
        target.mAddContent = null;
        target.mIvSubscription = null;

        // Removing both listeners drops the references that the anonymous listeners hold to the
        // fragment.
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
        view7f0a047f.setOnClickListener(null);
        view7f0a047f = null;
    }
}
