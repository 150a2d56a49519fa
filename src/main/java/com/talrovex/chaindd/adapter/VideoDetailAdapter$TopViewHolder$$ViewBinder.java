/*
 * Binds the ten views of a TopViewHolder from its item view to the holder's fields, and clears
 * them again on unbind. bind creates an InnerUnbinder, and its constructor looks up each view by
 * resource id through the Finder. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType fail, with the quoted field name in the message. unbind nulls every field
 * and then its own target, so a second call throws IllegalStateException.
 */
package com.talrovex.chaindd.adapter;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class VideoDetailAdapter$TopViewHolder$$ViewBinder<T extends VideoDetailAdapter.TopViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoDetailAdapter.TopViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in field order, so if one fails the constructor stops and the fields before it
      // stay assigned.
      target.mImg = finder.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", ImageView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
      target.mGroup = finder.findRequiredViewAsType(source, R.id.id_group, "field 'mGroup'", TextView.class);
      target.mImgLayout = finder.findRequiredViewAsType(source, R.id.id_img_layout, "field 'mImgLayout'", FrameLayout.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
      target.mPlay = finder.findRequiredViewAsType(source, R.id.id_play, "field 'mPlay'", ImageView.class);
      target.mDuration = finder.findRequiredViewAsType(source, R.id.id_duration, "field 'mDuration'", TextView.class);
      target.mMain = finder.findRequiredViewAsType(source, R.id.id_main, "field 'mMain'", TextView.class);
      target.mNumScan = finder.findRequiredViewAsType(source, R.id.id_num_scan, "field 'mNumScan'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is null only after an earlier unbind, so each binding can be cleared once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImg = null;
      target.mTitle = null;
      target.mTime = null;
      target.mGroup = null;
      target.mImgLayout = null;
      target.mWebView = null;
      target.mPlay = null;
      target.mDuration = null;
      target.mMain = null;
      target.mNumScan = null;

      this.target = null;
    }
  }
}
