/*
 * Generated ButterKnife binding for a WebViewFragment. bind creates an InnerUnbinder, and its
 * constructor looks up six required views in source, stores them in the target's fields and wires
 * the share and close buttons to the target's methods. The unbinder keeps the two clicked views so
 * that unbind can clear their listeners and null every bound field. After that the unbinder can
 * not be used again.
 */
package com.talrovex.chaindd.fragment;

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

public class WebViewFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.WebViewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind; target becomes null once
   * unbind has run.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.WebViewFragment> implements Unbinder {
    protected T target;

    private View view2131230847;

    private View view2131231349;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
      // The share button is fetched untyped and then cast, because the same view is needed both
      // for the field and for attaching the click listener.
      view = finder.findRequiredView(source, R.id.right_image, "field 'rightImg' and method 'share'");
      target.rightImg = (ImageView) finder.castView(view, R.id.right_image, "field 'rightImg'");
      view2131231349 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share();
        }
      });
      view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
      target.close = (TextView) finder.castView(view, R.id.close, "field 'close'");
      view2131230847 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here rather than touching the views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.progressBar = null;
      target.webView = null;
      target.rightImg = null;
      target.close = null;
      target.mTitle = null;

      // Removing the listeners drops the views' references to the anonymous listeners, which hold
      // the target.
      view2131231349.setOnClickListener(null);
      view2131231349 = null;
      view2131230847.setOnClickListener(null);
      view2131230847 = null;

      this.target = null;
    }
  }
}
