/*
 * Copies the fragment's views from the inflated layout into its fields and makes a tap on the
 * right image call share(). bind() does all the lookups inside the InnerUnbinder constructor, so
 * the fields are filled before it returns. unbind() clears every field and the click listener, and
 * it may run only once.
 */
package com.talrovex.chaindd.fragment.pro;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProWebviewFragmentWithTitle$$ViewBinder<T extends ProWebviewFragmentWithTitle>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ProWebviewFragmentWithTitle> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind() can remove the click listener even though target.rightImg is cleared
         * first.
         */
        private View rightImgView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails at once if the id is missing or has another type; the
            // quoted text names the field in that error.
            target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
            target.mkLoader = finder.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
            target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
            target.mClose = finder.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
            target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
            target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
            View view;
            // The raw View is kept apart from the cast field because it is the one that carries
            // the click listener.
            view = finder.findRequiredView(source, R.id.right_image, "field 'rightImg' and method 'share'");
            target.rightImg = finder.castView(view, R.id.right_image, "field 'rightImg'");
            rightImgView = view;
            // Debounced, so a quick double tap does not call share() twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.share();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // The target becomes null only at the end of a previous unbind(), so a second call
            // throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mWebView = null;
            target.mkLoader = null;
            target.mBack = null;
            target.mClose = null;
            target.mTitle = null;
            target.mProgressBar = null;
            target.rightImg = null;

            // Dropping the listener also drops its anonymous class's hold on the target.
            rightImgView.setOnClickListener(null);
            rightImgView = null;

            this.target = null;
        }
    }
}
