/*
 * Connects a TMoneyFragment to the views of its inflated layout. The constructor looks up each
 * required view, stores it in the fragment's fields, and routes clicks on back and right_image to
 * the fragment's back() and clickRight(). The two clickable views are also kept in this object so
 * unbind() can detach their listeners and null the fragment's view fields.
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

public class TMoneyFragment_ViewBinding implements Unbinder {
    private TMoneyFragment target;

    /**
     * Holds the back view, also stored as mBack, so unbind() can clear its click listener.
     */
    private View view7f0a0099;
    /**
     * Holds the right_image view, also stored as mRight, so unbind() can clear its click listener.
     */
    private View view7f0a047f;

    @UiThread
    public TMoneyFragment_ViewBinding(final TMoneyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent or the view
        // is not a TextView, so a layout mismatch shows up as soon as the fragment binds.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view7f0a0099 = view;
        // The debouncing listener drops clicks that arrive too soon after a previous one, so a
        // double tap does not run back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_image, "field 'mRight' and method 'clickRight'");
        target.mRight = Utils.castView(view, R.id.right_image, "field 'mRight'", ImageView.class);
        view7f0a047f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
        target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
        target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
        target.mAddContentText = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TMoneyFragment target = this.target;
        // Clearing target before touching the fields marks this binder as used, so any later call
        // stops at this check.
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
        target.mAddContentText = null;

        // The anonymous listeners capture the fragment, so removing them keeps the views from
        // holding it after unbinding.
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
        view7f0a047f.setOnClickListener(null);
        view7f0a047f = null;
    }
}
