/*
 * Binds the RecyclerView with the recyclerview id in the source view to a DdIndexNewsFragment
 * field and nulls that field on unbind; a second unbind finds target null and throws.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class DdIndexNewsFragment_ViewBinding implements Unbinder {
  private DdIndexNewsFragment target;

  public DdIndexNewsFragment_ViewBinding(DdIndexNewsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DdIndexNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
