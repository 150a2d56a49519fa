/*
 * Wires an ArticleContentFragment to its inflated layout. The constructor looks up each required
 * child of source, casts it and stores it in the fragment's fields, then attaches click listeners
 * that forward taps to the fragment's handler methods. Views that carry a listener are also kept
 * in this object's own fields, because unbind must reach them to detach those listeners after it
 * has nulled the fragment's fields. The object is built once and unbound once; a second unbind
 * throws. Between the two, the fragment may use its view fields and receive clicks.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.talrovex.chaindd.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class ArticleContentFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind, so it also works as the
     * already-unbound flag.
     */
    private ArticleContentFragment target;

    /**
     * Each view field of this kind keeps a view that was given a click listener here, solely so
     * unbind can remove that listener. Views bound only into fragment fields are not kept here.
     */
    private View view7f0a0302;

    private View view7f0a030d;

    private View view7f0a0369;

    private View view7f0a031d;

    private View view7f0a0458;

    private View view7f0a058e;

    private View view7f0a030e;

    private View view7f0a0215;

    private View view7f0a0672;

    private View view7f0a0671;

    private View view7f0a04c1;

    private View view7f0a03e4;

    private View view7f0a04ae;

    private View view7f0a0099;

    /**
     * Runs every lookup at once. If an id is missing from source or its view has another type,
     * ButterKnife's Utils throws, and the description string names the field or method involved.
     * Construction therefore fails as a whole rather than leaving some fields null.
     */
    public ArticleContentFragment_ViewBinding(final ArticleContentFragment target, View source) {
        this.target = target;

        // The local view is reused for each lookup that needs both a field and a listener. The raw
        // View is found first, then cast into the field, then the same View gets the listener and
        // is saved for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'clickAudio'");
        target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", LottieAnimationView.class);
        view7f0a0302 = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs a posted re-enable, so a rapid double tap calls clickAudio only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAudio();
            }
        });
        // Views bound with findRequiredViewAsType get no listener, so only the fragment field
        // holds them and unbind just nulls that field.
        target.pbAudioLoading = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbAudioLoading'", 
                ProgressBar.class);
        target.mLayoutNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'mLayoutNetworkError'", 
                LinearLayout.class);
        target.tvNumberOfComment = Utils.findRequiredViewAsType(source, R.id.tv_number_of_comment, "field 'tvNumberOfComment'", 
                TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'clickCollect'");
        target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
        view7f0a030d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCollect();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // webView is typed as VideoEnabledWebView, so the layout's webview element must be that
        // class or a subclass, or the type check fails here.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", VideoEnabledWebView.class);
        target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", 
                LinearLayout.class);
        target.authorLayout = Utils.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", 
                LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", 
                TextView.class);
        target.tagNumberOfFollow = Utils.findRequiredViewAsType(source, R.id.tag_number_of_follow, "field 'tagNumberOfFollow'", 
                TextView.class);
        target.tagFollow = Utils.findRequiredViewAsType(source, R.id.tag_follow, "field 'tagFollow'", ImageView.class);
        target.guessYouLikeList = Utils.findRequiredViewAsType(source, R.id.guess_you_like_list, "field 'guessYouLikeList'", 
                RecyclerView.class);
        target.guessYouLikeLayout = Utils.findRequiredViewAsType(source, R.id.guess_you_like_layout, "field 'guessYouLikeLayout'", 
                LinearLayout.class);
        target.mBottomAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_bottom, "field 'mBottomAd'", 
                ImageView.class);
        target.mTopAd = Utils.findRequiredViewAsType(source, R.id.banner_ad_top, "field 'mTopAd'", ImageView.class);
        target.topClose = Utils.findRequiredViewAsType(source, R.id.top_close, "field 'topClose'", ImageView.class);
        target.layoutAdTop = Utils.findRequiredViewAsType(source, R.id.layout_ad_top, "field 'layoutAdTop'", 
                RelativeLayout.class);
        target.bottomClose = Utils.findRequiredViewAsType(source, R.id.bottom_close, "field 'bottomClose'", 
                ImageView.class);
        target.layoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layout_ad_bottom, "field 'layoutAdBottom'", 
                RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
        target.mClComment = Utils.findRequiredViewAsType(source, R.id.cl_comment, "field 'mClComment'", 
                ConstraintLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", 
                NestedScrollView.class);
        target.mLlCoinGroup = Utils.findRequiredViewAsType(source, R.id.coin_group, "field 'mLlCoinGroup'", 
                LinearLayout.class);
        target.mCoinRecyclerView = Utils.findRequiredViewAsType(source, R.id.coin_recyclerview, "field 'mCoinRecyclerView'", 
                RecyclerView.class);
        // likeLayout and mIvLike below both forward to clickContentLike, so a tap on either the
        // layout or the icon runs the same handler. Each still has its own stored view, so both
        // listeners are removed in unbind.
        view = Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'clickContentLike'");
        target.likeLayout = Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
        view7f0a0369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContentLike();
            }
        });
        target.likeImg = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'likeImg'", ImageView.class);
        target.likeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeText'", 
                TextView.class);
        // shareLayout is filled from the other_info_layout id; the field name and the id differ,
        // so look up this id when changing the layout.
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.other_info_layout, "field 'shareLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'clickContentLike'");
        target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        view7f0a031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickContentLike();
            }
        });
        target.likeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'likeNumber'", 
                TextView.class);
        target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", 
                TextView.class);
        target.mLlDefi = Utils.findRequiredViewAsType(source, R.id.ll_defi, "field 'mLlDefi'", LinearLayout.class);
        target.mDefiRecyclerView = Utils.findRequiredViewAsType(source, R.id.defi_recyclerview, "field 'mDefiRecyclerView'",
                RecyclerView.class);
        // Bound only for its click: no fragment field holds this view. onClick receives the tapped
        // view p0, unlike the other handlers here, which take no argument.
        view = Utils.findRequiredView(source, R.id.quotes_afresh_request, "method 'onClick'");
        view7f0a0458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_click_to_comment, "method 'clickToComment'");
        view7f0a058e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onBottomCommentClick'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomCommentClick();
            }
        });
        // This view and the share, more and back views below are found only to attach listeners;
        // the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.header_layout, "method 'clickToTop'");
        view7f0a0215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToTop();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'shareToWechat'");
        view7f0a0672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_friend_layout, "method 'shareToWechatFriend'");
        view7f0a0671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWechatFriend();
            }
        });
        view = Utils.findRequiredView(source, R.id.sina_layout, "method 'shareToSina'");
        view7f0a04c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToSina();
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'clickMore'");
        view7f0a03e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
        view7f0a04ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
    }

    /**
     * Copies target into a local and nulls the field before clearing anything, so a second call
     * sees null and throws IllegalStateException instead of touching the views again.
     */
    @Override
    public void unbind() {
        ArticleContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every fragment view field set in the constructor, dropping the fragment's
        // references to the old view tree. After this, the fragment must not read these fields
        // until a new binding is made.
        target.ivAudio = null;
        target.pbAudioLoading = null;
        target.mLayoutNetworkError = null;
        target.tvNumberOfComment = null;
        target.mIvCollect = null;
        target.mTvTitle = null;
        target.webView = null;
        target.webViewContainer = null;
        target.authorLayout = null;
        target.banner = null;
        target.title = null;
        target.description = null;
        target.tagNumberOfFollow = null;
        target.tagFollow = null;
        target.guessYouLikeList = null;
        target.guessYouLikeLayout = null;
        target.mBottomAd = null;
        target.mTopAd = null;
        target.topClose = null;
        target.layoutAdTop = null;
        target.bottomClose = null;
        target.layoutAdBottom = null;
        target.videoView = null;
        target.mClComment = null;
        target.nestedScrollView = null;
        target.mLlCoinGroup = null;
        target.mCoinRecyclerView = null;
        target.likeLayout = null;
        target.likeImg = null;
        target.likeText = null;
        target.shareLayout = null;
        target.mIvLike = null;
        target.likeNumber = null;
        target.tvCollectNumber = null;
        target.mLlDefi = null;
        target.mDefiRecyclerView = null;

        // Each anonymous listener captures target, so leaving the listeners set would keep the
        // fragment reachable from its old views. Each listener is removed and then its stored view
        // is released.
        view7f0a0302.setOnClickListener(null);
        view7f0a0302 = null;
        view7f0a030d.setOnClickListener(null);
        view7f0a030d = null;
        view7f0a0369.setOnClickListener(null);
        view7f0a0369 = null;
        view7f0a031d.setOnClickListener(null);
        view7f0a031d = null;
        view7f0a0458.setOnClickListener(null);
        view7f0a0458 = null;
        view7f0a058e.setOnClickListener(null);
        view7f0a058e = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
        view7f0a0215.setOnClickListener(null);
        view7f0a0215 = null;
        view7f0a0672.setOnClickListener(null);
        view7f0a0672 = null;
        view7f0a0671.setOnClickListener(null);
        view7f0a0671 = null;
        view7f0a04c1.setOnClickListener(null);
        view7f0a04c1 = null;
        view7f0a03e4.setOnClickListener(null);
        view7f0a03e4 = null;
        view7f0a04ae.setOnClickListener(null);
        view7f0a04ae = null;
        view7f0a0099.setOnClickListener(null);
        view7f0a0099 = null;
    }
}
