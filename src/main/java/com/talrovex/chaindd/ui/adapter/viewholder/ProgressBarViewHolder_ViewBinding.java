/*
 * Fills the spinner and text fields of ProgressBarViewHolder from the row and clears them on
 * unbind. The pulldown_footer_loading id must resolve to a MaterialProgressBar and load_all to a
 * TextView, or findRequiredViewAsType throws.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressBarViewHolder_ViewBinding implements Unbinder {
  private ProgressBarViewHolder target;

  public ProgressBarViewHolder_ViewBinding(ProgressBarViewHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pulldown_footer_loading, "field 'progressBar'", MaterialProgressBar.class);
    target.loadAll = Utils.findRequiredViewAsType(source, R.id.load_all, "field 'loadAll'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgressBarViewHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loadAll = null;
  }
}
