/*
 * Fills the five view fields of an ExchangeAnnouncementAdapter.AnnouncementViewHolder from an
 * announcement row layout and clears them on unbind. ButterKnife.bind in the holder's constructor
 * creates this binding. unbind nulls the fields and the holder reference, so a second call throws.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ExchangeAnnouncementAdapter$AnnouncementViewHolder_ViewBinding implements Unbinder {
  private ExchangeAnnouncementAdapter.AnnouncementViewHolder target;

  @UiThread
  public ExchangeAnnouncementAdapter$AnnouncementViewHolder_ViewBinding(
      ExchangeAnnouncementAdapter.AnnouncementViewHolder target, View source) {
    this.target = target;

    // Typed lookups fail, naming the field, if the id is absent or the view has another class.
    target.mMarketIcon = Utils.findRequiredViewAsType(source, R.id.market_icon, "field 'mMarketIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mAnnouncementText = Utils.findRequiredViewAsType(source, R.id.announcement_text, "field 'mAnnouncementText'", TextView.class);
    // mBottomLine is looked up only as a plain View, with no cast check.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeAnnouncementAdapter.AnnouncementViewHolder target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarketIcon = null;
    target.mName = null;
    target.mTime = null;
    target.mAnnouncementText = null;
    target.mBottomLine = null;
  }
}
