/*
 * Wires the views of a SpecialAdapter.TopViewHolder to the views in its header row layout, and
 * later clears those references. The constructor looks up each required child of source by
 * resource id, checks its type and stores it in the matching holder field. It throws if a view is
 * missing, naming the field in the message. The holder reaches this class through ButterKnife.bind
 * in its own constructor, and unbind may be called only once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.RoundImageView;
import com.talrovex.chaindd.widget.RoungImageViewSet;

public class SpecialAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.TopViewHolder target;

  public SpecialAdapter$TopViewHolder_ViewBinding(SpecialAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.host = Utils.findRequiredViewAsType(source, R.id.host, "field 'host'", TextView.class);
    target.avatarSet = Utils.findRequiredViewAsType(source, R.id.avatar_set, "field 'avatarSet'", RoungImageViewSet.class);
    target.numberOfFollow = Utils.findRequiredViewAsType(source, R.id.number_of_follow, "field 'numberOfFollow'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    // The frame must exist in the header layout because the adapter resizes it on every bind of
    // the header.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_img_frame, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpecialAdapter.TopViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so the clearing below runs only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.title = null;
    target.description = null;
    target.avatar = null;
    target.host = null;
    target.avatarSet = null;
    target.numberOfFollow = null;
    target.follow = null;
    target.mFrameLayout = null;
  }
}
