/*
 * Fills the four views of a subscription card holder by id and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor attaches this class by its name.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SubSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubSpecialAdapter.ViewHolder target;

  public SubSpecialAdapter$ViewHolder_ViewBinding(SubSpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numberOfFocus = Utils.findRequiredViewAsType(source, R.id.number_of_focus, "field 'numberOfFocus'", TextView.class);
    target.numberOfPosts = Utils.findRequiredViewAsType(source, R.id.number_of_posts, "field 'numberOfPosts'", TextView.class);
  }

  @Override
  public void unbind() {
    SubSpecialAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.title = null;
    target.numberOfFocus = null;
    target.numberOfPosts = null;
  }
}
