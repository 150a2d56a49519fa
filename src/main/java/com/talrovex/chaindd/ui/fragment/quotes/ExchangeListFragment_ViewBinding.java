/*
 * Finds the RecyclerView with id recyclerview in the given layout for ExchangeListFragment,
 * throwing if it is missing or has another type, and clears that field again in unbind, which
 * throws if called twice.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ExchangeListFragment_ViewBinding implements Unbinder {
  private ExchangeListFragment target;

  @UiThread
  public ExchangeListFragment_ViewBinding(ExchangeListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
