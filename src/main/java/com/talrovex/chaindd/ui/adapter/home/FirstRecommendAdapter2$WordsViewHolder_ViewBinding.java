/*
 * Wires a WordsViewHolder to its row by storing the title and time text views that
 * onBindWordsViewHolder fills. Unbind nulls both once, and a repeated call throws.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$WordsViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.WordsViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$WordsViewHolder_ViewBinding(
      FirstRecommendAdapter2.WordsViewHolder target, View source) {
    this.target = target;

    // The lookup throws IllegalStateException if R.id.mtv_title is missing or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field \'tvTitle\'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field \'tvTime\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.WordsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
  }
}
