/*
 * Binds the title, progress bar, WebView and help icon of the web page layout into a
 * WebviewFragment and sends clicks on the back view to its back() method. unbind() undoes this
 * once and throws if called again.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class WebviewFragment_ViewBinding implements Unbinder {
  private WebviewFragment target;

  private View backView;

  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    this.target = target;

    View view;
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitile'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.about_child_progressBar, "field 'mProgressBar'", ProgressBar.class);
    // A missing view, or a view of the wrong class, for any of these ids throws
    // IllegalStateException during construction.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.about_child_webview, "field 'mWebView'", WebView.class);
    target.mHelp = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    WebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitile = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mHelp = null;

    // Only the back view has a listener, so it is the only one that needs detaching here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
