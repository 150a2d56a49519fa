/*
 * Finds the avatar, author name and follow button views in an inflated author item and assigns
 * them to a FindAuthorRecommendAdapter.ViewHolder. unbind nulls all three fields and throws if it
 * is called a second time.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FindAuthorRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindAuthorRecommendAdapter.ViewHolder target;

  public FindAuthorRecommendAdapter$ViewHolder_ViewBinding(FindAuthorRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the item layout must
    // contain avatar, tv_author and tv_focus.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'author'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
  }

  @Override
  public void unbind() {
    FindAuthorRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.author = null;
    target.tvFocus = null;
  }
}
