/*
 * Butter Knife binding for HomeMarketFragment. The constructor finds the recyclerview id in the
 * source view and assigns it to the fragment's field. It fails if that view is missing or is not a
 * RecyclerView.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

/**
 * Binds the coin list of fragment_home_market; unbind nulls it again.
 */
public class HomeMarketFragment_ViewBinding implements Unbinder {
  private HomeMarketFragment target;

  public HomeMarketFragment_ViewBinding(HomeMarketFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeMarketFragment target = this.target;
    // A second unbind throws, because the first one already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
