/*
 * Binds the four views of a SpecialReportAllAdapter.ViewHolder by resource id when the holder is
 * built, and sets them to null again in unbind. Each lookup checks the view's type and throws,
 * naming the field, if the layout lacks it. A second unbind throws IllegalStateException because
 * target has already been cleared.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class SpecialReportAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialReportAllAdapter.ViewHolder target;

  public SpecialReportAllAdapter$ViewHolder_ViewBinding(SpecialReportAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // mBannerLayout must be found here, before the holder's constructor resizes it.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", RoundedImageView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpecialReportAllAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBannerLayout = null;
    target.mBanner = null;
    target.mTag = null;
  }
}
