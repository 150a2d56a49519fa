/*
 * Looks up WebViewFragment's views under source and routes clicks on the right image and the close
 * view to the fragment's share() and close(). The constructor fills the fragment's fields
 * directly. The two clickable views are also held here, so that unbind() can still reach them and
 * remove their listeners after it has nulled the fragment's fields. Each lookup throws when the id
 * is missing from the layout, and the exception message names the field.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

/**
 * Binds WebViewFragment's six views and its share and close clicks. unbind() clears them and may
 * run only once.
 */
public class WebViewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a second unbind() call is detected.
   */
  private WebViewFragment target;

  private View rightImageView;

  private View closeView;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImg' and method 'share'");
    target.rightImg = Utils.castView(view, R.id.right_image, "field 'rightImg'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.progressBar = null;
    target.webView = null;
    target.rightImg = null;
    target.close = null;
    target.mTitle = null;

    // Each listener captures the fragment through the final target parameter, so removing them
    // drops that reference even if the views outlive the fragment.
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
