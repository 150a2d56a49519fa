/*
 * Wires an author-profile fragment's view fields to views found by id in an inflated layout and
 * attaches click handlers, then undoes all of it in unbind. The constructor fills every field of
 * the target from source. Three views also get debouncing click listeners that call back into the
 * fragment, and those views are kept in fields here so unbind can detach the listeners later. The
 * constructor must run before unbind, and unbind may run only once per instance.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.AuthorTabView;
import com.talrovex.chaindd.widget.RoundImageView;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class AuthorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AuthorFragment target;

  /**
   * Holds the back button so its click listener can be removed in unbind; the two fields below do
   * the same for the follow and already-following views.
   */
  private View view2131361945;

  private View view2131363132;

  private View view2131361835;

  public AuthorFragment_ViewBinding(final AuthorFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted description names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleBar'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.authorIcon = Utils.findRequiredViewAsType(source, R.id.author_icon, "field 'authorIcon'", RoundImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction_text, "field 'introduction'", TextView.class);
    target.isDedeHao = Utils.findRequiredViewAsType(source, R.id.is_Dedehao, "field 'isDedeHao'", ImageView.class);
    target.authorFocus = Utils.findRequiredViewAsType(source, R.id.author_Focus, "field 'authorFocus'", AuthorTabView.class);
    target.authorFans = Utils.findRequiredViewAsType(source, R.id.author_fans, "field 'authorFans'", AuthorTabView.class);
    target.authorArticle = Utils.findRequiredViewAsType(source, R.id.author_article, "field 'authorArticle'", AuthorTabView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'viewPager'", PageStripViewPager.class);
    // The back view is both bound to a field and given a click handler, so it is found once as a
    // plain View, then cast for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.mAppBar, "field 'mAppBar'", AppBarLayout.class);
    target.follow_group = Utils.findRequiredViewAsType(source, R.id.follow_group, "field 'follow_group'", LinearLayout.class);
    // Both the follow and the already-follow views call the same setFocus handler, so a tap in
    // either state goes through one method in the fragment.
    view = Utils.findRequiredView(source, R.id.to_follow, "field 'toFollow' and method 'setFocus'");
    target.toFollow = Utils.castView(view, R.id.to_follow, "field 'toFollow'", TextView.class);
    view2131363132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.already_follow, "field 'alreadyFollow' and method 'setFocus'");
    target.alreadyFollow = Utils.castView(view, R.id.already_follow, "field 'alreadyFollow'", TextView.class);
    view2131361835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFocus();
      }
    });
    target.mAuthorBackground = Utils.findRequiredViewAsType(source, R.id.author_background, "field 'mAuthorBackground'", ImageView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuthorFragment target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing, because the
    // first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.header = null;
    target.titleName = null;
    target.authorIcon = null;
    target.authorName = null;
    target.introduction = null;
    target.isDedeHao = null;
    target.authorFocus = null;
    target.authorFans = null;
    target.authorArticle = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.mBack = null;
    target.mAppBar = null;
    target.follow_group = null;
    target.toFollow = null;
    target.alreadyFollow = null;
    target.mAuthorBackground = null;
    target.mSwipe = null;

    // Listeners are detached from the kept views so they no longer reference the fragment after
    // unbinding; the views themselves are then dropped.
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131363132.setOnClickListener(null);
    view2131363132 = null;
    view2131361835.setOnClickListener(null);
    view2131361835 = null;
  }
}
