/*
 * Binds AuthorAndTagFragment's title, right image, tab layout and pager by id and routes clicks on
 * the back view to its back method; unbind clears the fields and detaches the listener.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talrovex.chaindd.R;

public class AuthorAndTagFragment_ViewBinding implements Unbinder {
  private AuthorAndTagFragment target;

  /**
   * Holds the back view so unbind can remove its click listener and drop the reference.
   */
  private View view2131361945;

  public AuthorAndTagFragment_ViewBinding(final AuthorAndTagFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131361945 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorAndTagFragment target = this.target;
    // Clearing a binding twice throws, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
