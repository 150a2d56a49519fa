/*
 * Binds the image, title and shadow layout of a FindSpecialReportRecommendAdapter.ViewHolder from
 * an inflated item view by resource id. It fails at bind time if any view is missing or has the
 * wrong type, and unbind() releases all three references.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class FindSpecialReportRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindSpecialReportRecommendAdapter.ViewHolder target;

  @UiThread
  public FindSpecialReportRecommendAdapter$ViewHolder_ViewBinding(
      FindSpecialReportRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.id_image, "field 'mImage'", RoundedImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.id_shadow_layout, "field 'mShadowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindSpecialReportRecommendAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind() call reaches the null check
    // and throws instead of passing silently.
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mShadowLayout = null;
  }
}
