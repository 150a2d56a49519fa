/*
 * Connects an AskForHelpFragment's view fields to views found in a layout source, and later clears
 * them. bind creates an InnerUnbinder, whose constructor looks up each required view by id and
 * type and assigns it to the target. Calling unbind afterwards nulls those same eight fields and
 * drops the target, and a second unbind call fails.
 */
package com.talrovex.chaindd.fragment.data;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class AskForHelpFragment$$ViewBinder<T extends AskForHelpFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AskForHelpFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong class makes the finder fail
     * here instead of leaving a null field. The quoted field name goes into that failure message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
      target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
      target.mClose = finder.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      target.mRightImg = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImg'", ImageView.class);
      target.mRightText = finder.findRequiredViewAsType(source, R.id.id_right_text, "field 'mRightText'", TextView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.id_webview, "field 'mWebView'", WebView.class);
      target.mMKLoader = finder.findRequiredViewAsType(source, R.id.loading, "field 'mMKLoader'", MKLoader.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleBar = null;
      target.mBack = null;
      target.mClose = null;
      target.mTitle = null;
      target.mRightImg = null;
      target.mRightText = null;
      target.mWebView = null;
      target.mMKLoader = null;

      this.target = null;
    }
  }
}
