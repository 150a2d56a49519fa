/*
 * Binds no fields. Instead it makes a tap on R.id.ll_to_top call the holder's toTop. The tapped
 * view is kept so that unbind can remove the listener, and unbind runs once, since the cleared
 * target makes a second call throw.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$ToTopViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.ToTopViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View llToTopView;

  @UiThread
  public FirstRecommendAdapter2$ToTopViewHolder_ViewBinding(
      final FirstRecommendAdapter2.ToTopViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_to_top, "method \'toTop\'");
    llToTopView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so toTop runs once for a
    // quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.ToTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    llToTopView.setOnClickListener(null);
    llToTopView = null;
  }
}
