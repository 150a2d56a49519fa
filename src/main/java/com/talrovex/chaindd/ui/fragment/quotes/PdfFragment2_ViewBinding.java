/*
 * Binds PdfFragment2's web view, title, progress bar and share icon from the inflated layout and
 * sends the share and back clicks to its methods. Each lookup fails with IllegalStateException if
 * the view is missing or has the wrong type. unbind nulls those fields, removes both listeners,
 * and throws if it is called a second time.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PdfFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the bindings as already released.
   */
  private PdfFragment2 target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View shareClickView;
  private View backClickView;

  public PdfFragment2_ViewBinding(final PdfFragment2 target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", MaterialProgressBar.class);
    // The share icon is both a field and a click target, so it is looked up once and cast into
    // quoteShare.
    view = Utils.findRequiredView(source, R.id.quote_share, "field 'quoteShare' and method 'share'");
    target.quoteShare = Utils.castView(view, R.id.quote_share, "field 'quoteShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // R.id.back has no field, only the click that calls back().
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PdfFragment2 target = this.target;
    // A repeated unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;
    target.progressBar = null;
    target.quoteShare = null;

    shareClickView.setOnClickListener(null);
    shareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
