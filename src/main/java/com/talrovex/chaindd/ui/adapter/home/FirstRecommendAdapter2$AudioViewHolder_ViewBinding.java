/*
 * Wires an AudioViewHolder to its row. The constructor stores the cover image and the title text
 * view in the holder, and unbind sets both back to null exactly once.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$AudioViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.AudioViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$AudioViewHolder_ViewBinding(
      FirstRecommendAdapter2.AudioViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the row has no view with this id, or when
    // the view there is not of the requested class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field \'image\'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field \'tvTitle\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.AudioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvTitle = null;
  }
}
