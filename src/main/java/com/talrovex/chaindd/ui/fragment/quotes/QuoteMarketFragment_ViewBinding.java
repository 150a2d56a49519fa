/*
 * Binds QuoteMarketFragment's mRecyclerView to the R.id.recyclerview view of the inflated layout,
 * and clears it again on unbind.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class QuoteMarketFragment_ViewBinding implements Unbinder {
  private QuoteMarketFragment target;

  public QuoteMarketFragment_ViewBinding(QuoteMarketFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuoteMarketFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
