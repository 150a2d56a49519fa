/*
 * Connects ArticleContentFragment to its layout. bind creates an InnerUnbinder whose constructor
 * looks up each required view by resource ID, casts it, and stores it in the matching field of the
 * fragment. It then attaches a click listener on the app bar that calls clickToTop. The returned
 * Unbinder keeps the fragment and the app bar view, so that unbind can later null every field and
 * detach the listener. The fragment's fields must be package-visible for these assignments, and
 * unbind may run only once per bind.
 */
package com.talrovex.chaindd.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ListViewEx;

/**
 * Typed on T so the same binder serves ArticleContentFragment and any subclass; only fields
 * declared on ArticleContentFragment are touched.
 */
public class ArticleContentFragment$$ViewBinder<T extends ArticleContentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen eagerly in the InnerUnbinder constructor, so by the time bind returns,
    // every bound field on the target is set or an exception has been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ArticleContentFragment> implements Unbinder {
    protected T target;

    /**
     * The app bar has no field on the fragment, so its view is kept here solely so that unbind can
     * remove the click listener installed on it.
     */
    private View appbarLayout;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call fails with an exception naming the quoted field if the ID
      // is absent from source or the view is not of the given class, so a layout change that drops
      // or retypes a view breaks binding at once instead of leaving a null field.
      target.top_avatar = finder.findRequiredViewAsType(source, R.id.top_avatar, "field 'top_avatar'", RoundedImageView.class);
      target.top_author = finder.findRequiredViewAsType(source, R.id.top_author, "field 'top_author'", TextView.class);
      target.top_description = finder.findRequiredViewAsType(source, R.id.top_description, "field 'top_description'", TextView.class);
      target.focus = finder.findRequiredViewAsType(source, R.id.focus, "field 'focus'", TextView.class);
      target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", VideoEnabledWebView.class);
      target.webViewContainer = finder.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", LinearLayout.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.clickToComment = finder.findRequiredViewAsType(source, R.id.click_to_comment, "field 'clickToComment'", TextView.class);
      target.numberOfUpvote = finder.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'numberOfUpvote'", TextView.class);
      target.numberOfComment = finder.findRequiredViewAsType(source, R.id.number_of_comment, "field 'numberOfComment'", TextView.class);
      target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
      target.upvote = finder.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", ImageView.class);
      target.collect = finder.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
      target.upvoteLayout = finder.findRequiredViewAsType(source, R.id.upvote_layout, "field 'upvoteLayout'", LinearLayout.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
      target.commentLayout = finder.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
      target.authorLayout = finder.findRequiredViewAsType(source, R.id.author_layout, "field 'authorLayout'", LinearLayout.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
      target.tagNumberOfFollow = finder.findRequiredViewAsType(source, R.id.tag_number_of_follow, "field 'tagNumberOfFollow'", TextView.class);
      target.tagFollow = finder.findRequiredViewAsType(source, R.id.tag_follow, "field 'tagFollow'", ImageView.class);
      target.commentList = finder.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
      target.leaveMessage = finder.findRequiredViewAsType(source, R.id.leave_message, "field 'leaveMessage'", TextView.class);
      target.mNoCommentLayout = finder.findRequiredViewAsType(source, R.id.id_no_comment_layout, "field 'mNoCommentLayout'", TextView.class);
      target.commentListLayout = finder.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'commentListLayout'", LinearLayout.class);
      target.guessYouLikeList = finder.findRequiredViewAsType(source, R.id.guess_you_like_list, "field 'guessYouLikeList'", ListViewEx.class);
      target.guessYouLikeLayout = finder.findRequiredViewAsType(source, R.id.guess_you_like_layout, "field 'guessYouLikeLayout'", LinearLayout.class);
      target.mBottomAd = finder.findRequiredViewAsType(source, R.id.banner_ad_bottom, "field 'mBottomAd'", ImageView.class);
      target.mTopAd = finder.findRequiredViewAsType(source, R.id.banner_ad_top, "field 'mTopAd'", ImageView.class);
      target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
      target.nestedScrollView = finder.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
      target.topClose = finder.findRequiredViewAsType(source, R.id.top_close, "field 'topClose'", ImageView.class);
      target.layoutAdTop = finder.findRequiredViewAsType(source, R.id.layout_ad_top, "field 'layoutAdTop'", RelativeLayout.class);
      target.bottomClose = finder.findRequiredViewAsType(source, R.id.bottom_close, "field 'bottomClose'", ImageView.class);
      target.layoutAdBottom = finder.findRequiredViewAsType(source, R.id.layout_ad_bottom, "field 'layoutAdBottom'", RelativeLayout.class);

      View view;
      // Same required lookup without a cast; the description names the method it feeds, so a
      // missing app bar is reported against clickToTop.
      view = finder.findRequiredView(source, R.id.appbar_layout, "method 'clickToTop'");
      appbarLayout = view;
      // ButterKnife's debouncing listener drops a second click that arrives before the first has
      // been handled, so clickToTop sees one call per rapid burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickToTop();
        }
      });
    }

    @Override
    public void unbind() {
      // Copied to a local so the null check and the field clearing below act on one reference.
      T target = this.target;
      // A second unbind without a new bind fails here instead of silently repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing each field releases the view references the fragment would otherwise keep holding
      // after its view is gone.
      target.top_avatar = null;
      target.top_author = null;
      target.top_description = null;
      target.focus = null;
      target.webView = null;
      target.webViewContainer = null;
      target.back = null;
      target.clickToComment = null;
      target.numberOfUpvote = null;
      target.numberOfComment = null;
      target.share = null;
      target.upvote = null;
      target.collect = null;
      target.upvoteLayout = null;
      target.comment = null;
      target.commentLayout = null;
      target.authorLayout = null;
      target.banner = null;
      target.title = null;
      target.description = null;
      target.tagNumberOfFollow = null;
      target.tagFollow = null;
      target.commentList = null;
      target.leaveMessage = null;
      target.mNoCommentLayout = null;
      target.commentListLayout = null;
      target.guessYouLikeList = null;
      target.guessYouLikeLayout = null;
      target.mBottomAd = null;
      target.mTopAd = null;
      target.videoView = null;
      target.nestedScrollView = null;
      target.topClose = null;
      target.layoutAdTop = null;
      target.bottomClose = null;
      target.layoutAdBottom = null;

      // The listener is detached before the reference is dropped; otherwise the anonymous listener
      // would keep a path from the app bar back to the fragment.
      appbarLayout.setOnClickListener(null);
      appbarLayout = null;

      // Nulling last marks this unbinder as spent for the check above.
      this.target = null;
    }
  }
}
