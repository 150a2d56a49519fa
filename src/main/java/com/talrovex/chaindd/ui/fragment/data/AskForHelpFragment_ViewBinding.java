/*
 * Connects AskForHelpFragment's annotated fields to the views of an inflated layout, and clears
 * them again. The constructor finds each required view by id, checks its type and assigns it to
 * the fragment's field. unbind drops the fragment reference first and then sets every field to
 * null.
 */
package com.talrovex.chaindd.ui.fragment.data;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class AskForHelpFragment_ViewBinding implements Unbinder {
  private AskForHelpFragment target;

  public AskForHelpFragment_ViewBinding(AskForHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type. The layout must therefore contain all eight ids with matching view types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImg'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'mRightText'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'mWebView'", WebView.class);
    target.mMKLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mMKLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    AskForHelpFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBack = null;
    target.mClose = null;
    target.mTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mWebView = null;
    target.mMKLoader = null;
  }
}
