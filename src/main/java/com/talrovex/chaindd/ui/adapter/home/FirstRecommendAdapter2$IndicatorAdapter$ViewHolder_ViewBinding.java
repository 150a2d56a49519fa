/*
 * Wires the dot holder of IndicatorAdapter to its row. The constructor stores the single ImageView
 * found under R.id.image, and unbind nulls it.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$IndicatorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.IndicatorAdapter.ViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$IndicatorAdapter$ViewHolder_ViewBinding(
      FirstRecommendAdapter2.IndicatorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field \'image\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.IndicatorAdapter.ViewHolder target = this.target;
    // Unbind is allowed once. After the target is cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
