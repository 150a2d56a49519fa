/*
 * Looks up each view of a TopViewHolder inside the given source view by resource id and assigns it
 * to the matching holder field, then clears those fields again on unbind. The constructor does all
 * the lookups at once. A required lookup throws if the id is missing or the view has the wrong
 * type. unbind clears the stored target before it nulls the fields, so a second call fails at once
 * with IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class VideoDetailAdapter$TopViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; null means the bindings have already been cleared.
   */
  private VideoDetailAdapter.TopViewHolder target;

  public VideoDetailAdapter$TopViewHolder_ViewBinding(VideoDetailAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that becomes part of the error message when the view
    // is missing or has the wrong class.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.id_group, "field 'mGroup'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.id_img_layout, "field 'mImgLayout'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.id_play, "field 'mPlay'", ImageView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.id_duration, "field 'mDuration'", TextView.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.id_main, "field 'mMain'", TextView.class);
    target.mNumScan = Utils.findRequiredViewAsType(source, R.id.id_num_scan, "field 'mNumScan'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDetailAdapter.TopViewHolder target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind is caught
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
