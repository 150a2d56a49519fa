/*
 * Wires an AdViewHolder to its row. ButterKnife.bind finds this class from the holder's class name
 * and calls the constructor, which stores the banner ImageView in the holder, and unbind clears it
 * again.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$AdViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.AdViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$AdViewHolder_ViewBinding(
      FirstRecommendAdapter2.AdViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field \'banner\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.AdViewHolder target = this.target;
    // Unbind may run only once: the first call clears the target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
