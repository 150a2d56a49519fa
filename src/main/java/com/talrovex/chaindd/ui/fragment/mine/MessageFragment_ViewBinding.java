/*
 * Connects MessageFragment's annotated fields to views in the inflated root, looked up by id. It
 * also routes clicks on the back view to target.back() through a debouncing listener. The
 * constructor does every lookup at once, and the required lookups fail if a view is missing or of
 * the wrong type. unbind nulls those fields and removes the click listener.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Holds the back view so unbind can detach its click listener.
   */
  private View view7f0a0099;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mBack field and the back click method, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view7f0a0099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clNoContent = Utils.findRequiredViewAsType(source, R.id.cl_has_no_content, "field 'clNoContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared just below, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.clNoContent = null;

    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
