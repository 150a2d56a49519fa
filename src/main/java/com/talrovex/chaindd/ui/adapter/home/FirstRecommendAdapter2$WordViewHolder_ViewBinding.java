/*
 * Wires a WordViewHolder to its row. The constructor stores the content, time and see-more text
 * views, and unbind nulls all three. A second unbind throws, because the first call clears the
 * target.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$WordViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.WordViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$WordViewHolder_ViewBinding(
      FirstRecommendAdapter2.WordViewHolder target, View source) {
    this.target = target;

    // All three lookups are required. A missing id, or a view that is not a TextView, throws
    // IllegalStateException naming the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field \'content\'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field \'seeMore\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.WordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.time = null;
    target.seeMore = null;
  }
}
