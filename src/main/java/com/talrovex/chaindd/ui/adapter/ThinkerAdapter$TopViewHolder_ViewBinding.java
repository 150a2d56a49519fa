/*
 * Looks up the title and description text views of ThinkerAdapter's top-row holder by id in the
 * row view, and nulls both fields on unbind.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ThinkerAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private ThinkerAdapter.TopViewHolder target;

  @UiThread
  public ThinkerAdapter$TopViewHolder_ViewBinding(ThinkerAdapter.TopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkerAdapter.TopViewHolder target = this.target;
    // Throws on a second unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDes = null;
  }
}
