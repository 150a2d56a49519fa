/*
 * Wires the shared group-row ViewHolder to its layout. The title, the nested RecyclerView and the
 * see-more text view are stored before the holder's constructor sets the horizontal layout
 * manager, so recyclerView is non-null by then.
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

public class FirstRecommendAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.ViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$ViewHolder_ViewBinding(FirstRecommendAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    // Both recommend_item_set and the author-group layout reach this lookup. Each of them must
    // therefore contain R.id.title, R.id.recyclerview and R.id.see_more.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field \'recyclerView\'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field \'seeMore\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
