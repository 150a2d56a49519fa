/*
 * Looks up the untitled fragment's WebView and loader in the inflated layout and stores them in
 * its fields. Unbind clears both fields once, and a second call throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.fragment.pro;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProWebviewFragmentWithoutTitle_ViewBinding implements Unbinder {
  private ProWebviewFragmentWithoutTitle target;

  public ProWebviewFragmentWithoutTitle_ViewBinding(ProWebviewFragmentWithoutTitle target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'mWebView'", WebView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    ProWebviewFragmentWithoutTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mWebView = null;
    target.mkLoader = null;
  }
}
