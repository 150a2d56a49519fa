/*
 * Wires a TopViewHolder to the banner row by storing the ViewPager and the dot LinearLayout.
 * Unbind nulls both once. The holder's handler, listener and topItems are not touched here.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$TopViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.TopViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$TopViewHolder_ViewBinding(
      FirstRecommendAdapter2.TopViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or holds a view of another class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field \'mViewPager\'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_linear, "field \'mLayout\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayout = null;
  }
}
