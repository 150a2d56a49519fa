/*
 * Binds the one text view of TagAdapter's top-row holder by looking it up by id in the row view,
 * and clears that field again when unbind is called.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class TagAdapter$TagTopViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagTopViewHolder target;

  @UiThread
  public TagAdapter$TagTopViewHolder_ViewBinding(TagAdapter.TagTopViewHolder target, View source) {
    this.target = target;

    target.mTvTagNumber = Utils.findRequiredViewAsType(source, R.id.tv_tag_number, "field 'mTvTagNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.TagTopViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTagNumber = null;
  }
}
