/*
 * Finds the image and title views inside an inflated item view and stores them on a
 * FindArticleRecommendAdapter.ViewHolder. unbind sets both fields back to null and may run only
 * once.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FindArticleRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindArticleRecommendAdapter.ViewHolder target;

  public FindArticleRecommendAdapter$ViewHolder_ViewBinding(FindArticleRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an IllegalStateException when the id is absent
    // or the view has another type, so the item layout must provide both ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FindArticleRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
