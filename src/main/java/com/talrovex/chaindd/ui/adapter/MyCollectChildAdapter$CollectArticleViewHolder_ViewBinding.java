/*
 * Wires the article row holder's swipe container, delete button, thumbnail and title to the
 * matching views in the row layout, and later releases them. The constructor runs once per row
 * view. unbind may then run once, after which the holder's view fields are null.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.talrovex.chaindd.R;

public class MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding implements Unbinder {
  private MyCollectChildAdapter.CollectArticleViewHolder target;

  @UiThread
  public MyCollectChildAdapter$CollectArticleViewHolder_ViewBinding(
      MyCollectChildAdapter.CollectArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from the row, or the view has a different type,
    // binding fails at once instead of leaving a null field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectChildAdapter.CollectArticleViewHolder target = this.target;
    // Clearing the stored target before nulling the fields makes any second unbind call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.delete = null;
    target.image = null;
    target.title = null;
  }
}
