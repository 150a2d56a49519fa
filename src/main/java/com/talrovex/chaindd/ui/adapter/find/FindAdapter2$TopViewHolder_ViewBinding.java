/*
 * Binds the banner ViewPager and the indicator-dot LinearLayout of a FindAdapter2.TopViewHolder by
 * id when constructed, and nulls both fields in unbind. unbind clears the stored target first, so
 * calling it twice throws IllegalStateException instead of quietly doing nothing.
 */
package com.talrovex.chaindd.ui.adapter.find;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FindAdapter2$TopViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.TopViewHolder target;

  @UiThread
  public FindAdapter2$TopViewHolder_ViewBinding(FindAdapter2.TopViewHolder target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_linear, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindAdapter2.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayout = null;
  }
}
