/*
 * Binds the title TextView of a GuessYouLikeAdapter row to its holder field by ID and releases it
 * on unbind. A missing or mistyped view throws IllegalStateException, as does a second unbind.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class GuessYouLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuessYouLikeAdapter.ViewHolder target;

  public GuessYouLikeAdapter$ViewHolder_ViewBinding(GuessYouLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    GuessYouLikeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
