/*
 * Connects the layout views of an AuthorArticleFragment to its nine bound fields and sends clicks
 * on the back view to its back method. The constructor looks up each required view, and that
 * throws if an id is missing. unbind clears the fragment's fields, detaches the single click
 * listener and may be called only once, because a second call throws.
 */
package com.talrovex.chaindd.ui.fragment.mine;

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

public class AuthorArticleFragment_ViewBinding implements Unbinder {
    private AuthorArticleFragment target;

    /**
     * Only the back view gets a listener, so it is the only view kept here for unbind to detach.
     */
    private View view2131361945;

    public AuthorArticleFragment_ViewBinding(final AuthorArticleFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // back is both a field and a click target, so it is found once as a View, cast to
        // ImageView, and then given a debounced listener that drops rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view2131361945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
        target.noContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
        target.noContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'", ImageView.class);
        target.addContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read and nulled before anything else, so a repeated unbind throws instead of
        // clearing the fields twice.
        AuthorArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mRight = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.noContentLinear = null;
        target.noContentText = null;
        target.noContentImg = null;
        target.addContent = null;

        view2131361945.setOnClickListener(null);
        view2131361945 = null;
    }
}
