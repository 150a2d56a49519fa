/*
 * Binds the auction screen's title bar, header, tab strips, pager and scroll views into an
 * AuctionFragment2, and connects the right-hand title image to its share action. The constructor
 * looks up each view by id and type, and fails if a required view is missing. It also keeps its
 * own reference to the clickable image. unbind reverses all of this: it nulls every bound field
 * and removes the click listener, which is why that image is kept separately.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ScrollChangeView;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;

public class AuctionFragment2_ViewBinding implements Unbinder {
    private AuctionFragment2 target;

    /**
     * Kept apart from the target's field so unbind can still detach the listener after
     * target.rightImage has been nulled.
     */
    private View rightImageView;

    public AuctionFragment2_ViewBinding(final AuctionFragment2 target, View source) {
        this.target = target;

        target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // Looked up as a plain View first, because the same view serves both as the rightImage
        // field and as the click source for share.
        view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
        target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
        rightImageView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap starts share only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        // The remaining lookups only fill fields; no other view gets a listener here.
        target.rightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'rightText'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.auctionTopBackground = Utils.findRequiredViewAsType(source, R.id.auction_top_background, "field 'auctionTopBackground'", ImageView.class);
        target.auctionTitle = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'auctionTitle'", TextView.class);
        target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
        target.auctionStatus = Utils.findRequiredViewAsType(source, R.id.auction_status, "field 'auctionStatus'", TextView.class);
        target.auctionTime = Utils.findRequiredViewAsType(source, R.id.auction_time, "field 'auctionTime'", TextView.class);
        target.auctionAward = Utils.findRequiredViewAsType(source, R.id.auction_award, "field 'auctionAward'", TextView.class);
        target.auctionDescription = Utils.findRequiredViewAsType(source, R.id.auction_description, "field 'auctionDescription'", TextView.class);
        target.bottomArrow = Utils.findRequiredViewAsType(source, R.id.bottom_arrow, "field 'bottomArrow'", ImageView.class);
        // Two tab strips are bound, tabstrip and tabstrip1; each has its own field.
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
        target.slidingTab1 = Utils.findRequiredViewAsType(source, R.id.tabstrip1, "field 'slidingTab1'", SlidingTabLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
        target.tabstrip1Line = Utils.findRequiredViewAsType(source, R.id.tabstrip1_line, "field 'tabstrip1Line'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PageStripViewPager.class);
        target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", ScrollChangeView.class);
        target.auctionWriteComment = Utils.findRequiredViewAsType(source, R.id.auction_write_comment, "field 'auctionWriteComment'", ImageView.class);
    }

    @Override
    public void unbind() {
        AuctionFragment2 target = this.target;
        // Guards against a second unbind, which would find target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImage = null;
        target.title = null;
        target.rightImage = null;
        target.rightText = null;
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

        // Removing the listener stops a later tap from calling share on a fragment whose bindings
        // are gone.
        rightImageView.setOnClickListener(null);
        rightImageView = null;
    }
}
