/*
 * Wires a SpecialTopicGroupHolder to its row. The constructor stores the nested RecyclerView, the
 * title and the enter-topic text view, and unbind nulls all three. A repeated unbind throws
 * IllegalStateException.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$SpecialTopicGroupHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.SpecialTopicGroupHolder target;

  @UiThread
  public FirstRecommendAdapter2$SpecialTopicGroupHolder_ViewBinding(
      FirstRecommendAdapter2.SpecialTopicGroupHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the row or holds a view of another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field \'mRecyclerView\'", RecyclerView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field \'mtvTitle\'", TextView.class);
    target.mTvEnterTopic = Utils.findRequiredViewAsType(source, R.id.tv_enter_topic, "field \'mTvEnterTopic\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.SpecialTopicGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mtvTitle = null;
    target.mTvEnterTopic = null;
  }
}
