/*
 * Connects the video row holder's six view fields to views in the video row layout and releases
 * them on unbind. Unlike the article row, the image and title use the id_-prefixed ids, and the
 * row also carries a time label and a view-count label. Calling unbind a second time throws,
 * because the stored holder reference is cleared first.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.talrovex.chaindd.R;

public class MyCollectChildAdapter$CollectVideoViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectVideoViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectVideoViewHolder_ViewBinding(
      MyCollectChildAdapter.CollectVideoViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.id_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    // time and numScan are required too, so the video layout must contain both ids, even though
    // the adapter hides numScan.
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.numScan = Utils.findRequiredViewAsType(source, R.id.id_num_scan, "field 'numScan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.delete = null;
    target.image = null;
    target.title = null;
    target.time = null;
    target.numScan = null;
  }
}
