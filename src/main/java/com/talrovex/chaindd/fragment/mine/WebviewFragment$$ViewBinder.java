/*
 * Binds the WebviewFragment's title, progress bar, WebView and right-hand icon to its fields, and
 * routes clicks on the back view to its back method. bind hands the work to InnerUnbinder, whose
 * constructor does every lookup. unbind then reverses each binding and may run only once per bind.
 */
package com.talrovex.chaindd.fragment.mine;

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

public class WebviewFragment$$ViewBinder<T extends WebviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebviewFragment> implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here, before the
     * fragment uses its fields.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitile = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitile'", TextView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.about_child_progressBar, "field 'mProgressBar'", ProgressBar.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.about_child_webview, "field 'mWebView'", WebView.class);
      target.mHelp = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mHelp'", ImageView.class);
      // The back view is kept only so unbind can detach its listener, since the fragment has no
      // field for it.
      backView = finder.findRequiredView(source, R.id.back, "method 'back'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.back();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target marks a finished unbind, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitile = null;
      target.mProgressBar = null;
      target.mWebView = null;
      target.mHelp = null;

      // The listener is removed first because it captures the target, and leaving it attached
      // would keep the fragment reachable from the view.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
