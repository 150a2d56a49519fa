/*
 * Wires the four views of a FindAdapter2.AuctionViewHolder from its item view and clears them
 * again. The constructor looks each view up by id with Utils.findRequiredViewAsType, which fails
 * if a view is missing or has another type. unbind nulls the holder's fields and the stored
 * target, so it can run only once.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class FindAdapter2$AuctionViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.AuctionViewHolder target;

  @UiThread
  public FindAdapter2$AuctionViewHolder_ViewBinding(FindAdapter2.AuctionViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RoundedImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindAdapter2.AuctionViewHolder target = this.target;
    // A second unbind finds the target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tag = null;
    target.title = null;
    target.bannerLayout = null;
  }
}
