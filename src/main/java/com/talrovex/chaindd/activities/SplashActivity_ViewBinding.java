/*
 * Implements Butter Knife's Unbinder for SplashActivity, filling the ad image, logo, skip button
 * and fragment container fields with views found by id. The single-argument constructor searches
 * the activity's decor view. A missing id or wrong view type makes construction throw. unbind
 * nulls all four fields and the target reference.
 */
package com.talrovex.chaindd.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mImgAd = Utils.findRequiredViewAsType(source, R.id.id_ad, "field 'mImgAd'", ImageView.class);
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.splash_liner2, "field 'mLogoImg'", ImageView.class);
    target.mJump = Utils.findRequiredViewAsType(source, R.id.id_jump, "field 'mJump'", ImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAd = null;
    target.mLogoImg = null;
    target.mJump = null;
    target.mFrameLayout = null;
  }
}
