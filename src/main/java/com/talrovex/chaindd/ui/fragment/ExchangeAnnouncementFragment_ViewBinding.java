/*
 * Fills ExchangeAnnouncementFragment's bound fields from the inflated layout and routes clicks on
 * the back view to target.back(). unbind reverses this. It nulls the fields and detaches the click
 * listener, and a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ExchangeAnnouncementFragment_ViewBinding implements Unbinder {
  private ExchangeAnnouncementFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View view7f0a0099;

  public ExchangeAnnouncementFragment_ViewBinding(final ExchangeAnnouncementFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the back field and as the click source.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f0a0099 = view;
    // DebouncingOnClickListener calls doClick, which forwards the click to the fragment's back
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeAnnouncementFragment target = this.target;
    // Guards against unbinding twice, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerview = null;
    target.swiperefreshlayout = null;

    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
