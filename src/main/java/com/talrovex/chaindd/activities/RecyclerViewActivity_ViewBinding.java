/*
 * Implements Butter Knife's Unbinder for RecyclerViewActivity, filling its recyclerView and
 * swipeRefreshLayout fields with views found by id. The single-argument constructor searches the
 * activity's decor view, and the two-argument one searches any given source view. unbind nulls
 * both fields and drops the target reference.
 */
package com.talrovex.chaindd.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class RecyclerViewActivity_ViewBinding implements Unbinder {
  private RecyclerViewActivity target;

  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerViewActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
