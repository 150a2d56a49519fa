/*
 * Looks up the titled web fragment's web view, loader, back, close and title text views, progress
 * bar and right-hand image in the inflated layout, and stores them in the fragment's fields. Taps
 * on the right image call the fragment's share method. Unbind reverses this once: it clears the
 * fields and the listener, and throws if called a second time.
 */
package com.talrovex.chaindd.ui.fragment.pro;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProWebviewFragmentWithTitle_ViewBinding implements Unbinder {
  private ProWebviewFragmentWithTitle target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the fragment's own
   * field has been cleared.
   */
  private View rightImgView;

  public ProWebviewFragmentWithTitle_ViewBinding(final ProWebviewFragmentWithTitle target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Fetched as a plain View first, because this one view both fills a field and gets the share
    // click listener.
    View view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImg' and method 'share'");
    target.rightImg = Utils.castView(view, R.id.right_image, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    ProWebviewFragmentWithTitle target = this.target;
    // The target is nulled before the fields, so a second unbind always hits this check rather
    // than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mkLoader = null;
    target.mBack = null;
    target.mClose = null;
    target.mTitle = null;
    target.mProgressBar = null;
    target.rightImg = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it alive.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
