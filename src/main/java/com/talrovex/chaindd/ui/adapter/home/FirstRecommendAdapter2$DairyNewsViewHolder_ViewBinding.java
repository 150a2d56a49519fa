/*
 * Wires a DairyNewsViewHolder to its row. The constructor stores the type icon and the TipsBanner
 * in the holder, and unbind nulls both once. A repeated unbind throws IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.banner.TipsBanner;

public class FirstRecommendAdapter2$DairyNewsViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.DairyNewsViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$DairyNewsViewHolder_ViewBinding(
      FirstRecommendAdapter2.DairyNewsViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.id_image, "field \'mImage\'", ImageView.class);
    // The TipsBanner field is looked up under R.id.mViewFlipper. The view there must be a
    // TipsBanner, or the lookup throws IllegalStateException naming mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field \'mTitle\'", TipsBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.DairyNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
  }
}
