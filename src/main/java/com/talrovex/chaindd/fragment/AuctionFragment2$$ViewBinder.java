/*
 * Binds the views of an AuctionFragment2 layout into the fragment's fields and wires the share
 * click, using Butter Knife's Finder to look up each view by id in the source. bind only creates
 * an InnerUnbinder, whose constructor does every lookup at once. The returned object must be kept
 * so that unbind can later null every field and detach the click listener. unbind works once; a
 * second call throws.
 */
package com.talrovex.chaindd.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ScrollChangeView;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

/**
 * The type bound lets one binder serve AuctionFragment2 and any subclass, since it only touches
 * fields and share() declared there.
 */
public class AuctionFragment2$$ViewBinder<T extends com.talrovex.chaindd.fragment.AuctionFragment2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so by the time this returns every
    // field below is set or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.AuctionFragment2> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the right_image view; no other
     * view gets a listener, so no other view needs a handle.
     */
    private View view2131231349;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing from source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.leftImage = finder.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      // The right_image view is fetched untyped once because it feeds both the rightImage field
      // and the share click; the description names both for the error message.
      view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
      target.rightImage = (ImageView) finder.castView(view, R.id.right_image, "field 'rightImage'");
      view2131231349 = view;
      // DebouncingOnClickListener drops clicks that arrive before the main thread has run again,
      // so a fast double tap calls share() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share();
        }
      });
      target.idRightText = finder.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
      target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.auctionTopBackground = finder.findRequiredViewAsType(source, R.id.auction_top_background, "field 'auctionTopBackground'", ImageView.class);
      target.auctionTitle = finder.findRequiredViewAsType(source, R.id.auction_title, "field 'auctionTitle'", TextView.class);
      target.backgroundLayout = finder.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
      target.auctionStatus = finder.findRequiredViewAsType(source, R.id.auction_status, "field 'auctionStatus'", TextView.class);
      target.auctionTime = finder.findRequiredViewAsType(source, R.id.auction_time, "field 'auctionTime'", TextView.class);
      target.auctionAward = finder.findRequiredViewAsType(source, R.id.auction_award, "field 'auctionAward'", TextView.class);
      target.auctionDescription = finder.findRequiredViewAsType(source, R.id.auction_description, "field 'auctionDescription'", TextView.class);
      target.bottomArrow = finder.findRequiredViewAsType(source, R.id.bottom_arrow, "field 'bottomArrow'", ImageView.class);
      target.slidingTab = finder.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
      target.slidingTab1 = finder.findRequiredViewAsType(source, R.id.tabstrip1, "field 'slidingTab1'", SlidingTabLayout.class);
      target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
      target.tabstrip1Line = finder.findRequiredViewAsType(source, R.id.tabstrip1_line, "field 'tabstrip1Line'", TextView.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PageStripViewPager.class);
      target.nestedScrollview = finder.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", ScrollChangeView.class);
      target.auctionWriteComment = finder.findRequiredViewAsType(source, R.id.auction_write_comment, "field 'auctionWriteComment'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end, so a second unbind fails here
      // instead of touching released fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.leftImage = null;
      target.title = null;
      target.rightImage = null;
      target.idRightText = null;
      target.titleBar = null;
      target.swipeRefreshLayout = null;
      target.auctionTopBackground = null;
      target.auctionTitle = null;
      target.backgroundLayout = null;
      target.auctionStatus = null;
      target.auctionTime = null;
      target.auctionAward = null;
      target.auctionDescription = null;
      target.bottomArrow = null;
      target.slidingTab = null;
      target.slidingTab1 = null;
      target.header = null;
      target.tabstrip1Line = null;
      target.viewPager = null;
      target.nestedScrollview = null;
      target.auctionWriteComment = null;

      // The anonymous listener captures target, so detaching it stops the view from keeping the
      // fragment reachable.
      view2131231349.setOnClickListener(null);
      view2131231349 = null;

      this.target = null;
    }
  }
}
