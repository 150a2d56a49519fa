/*
 * Binds a news-flash fragment to its inflated layout. The constructor looks up each required view
 * by id, stores the text, image, scroll and container views in the fragment's fields, and attaches
 * debounced click listeners that forward taps to the fragment's handler methods. The views that
 * carry listeners are kept in this object's own fields so unbind can detach them later.
 * Construction must come first. Unbind then clears everything, and a second unbind call throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.BtShareWordView;

public class NewsFlashFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings are already
   * cleared.
   */
  private NewsFlashFragment target;

  /**
   * This and the following view fields exist only so unbind can remove their listeners, because
   * the fragment gets no field for these clickable views.
   */
  private View ivWriteCommentsView;

  private View llPositiveView;

  private View llNegativeView;

  private View backView;

  private View tvWriteCommentsView;

  /**
   * The three share views all route to the same handler, and each passes the tapped view so the
   * fragment can tell which one was pressed.
   */
  private View shareView1;

  private View shareView2;

  private View shareView3;

  private View ivBottomShareView;

  public NewsFlashFragment_ViewBinding(final NewsFlashFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error carrying the quoted description if the id is absent from
    // source or the view is not of the given class. This makes a layout and field mismatch show up
    // at bind time rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_agotime, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvUpvote = Utils.findRequiredViewAsType(source, R.id.tv_up_vote, "field 'mTvUpvote'", TextView.class);
    target.mTvUpvotesNum = Utils.findRequiredViewAsType(source, R.id.tv_up_vote_num, "field 'mTvUpvotesNum'", TextView.class);
    target.mTvDownvote = Utils.findRequiredViewAsType(source, R.id.tv_down_vote, "field 'mTvDownvote'", TextView.class);
    target.mTvDownvotesNum = Utils.findRequiredViewAsType(source, R.id.tv_down_vote_num, "field 'mTvDownvotesNum'", TextView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_comment_label, "field 'mTvCommentLabel'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'mTvCommentCount'", TextView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    target.mIvUpVote = Utils.findRequiredViewAsType(source, R.id.iv_up_vote, "field 'mIvUpVote'", ImageView.class);
    target.mIvDownVote = Utils.findRequiredViewAsType(source, R.id.iv_down_vote, "field 'mIvDownVote'", ImageView.class);
    // Two different ids are bound as NestedScrollView, the share container and the main scroll
    // area, so swapping them would still pass the type check.
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.sv_share, "field 'mShareLayout'", NestedScrollView.class);
    target.mShareWordView = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'mShareWordView'", BtShareWordView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mFlCommentsList = Utils.findRequiredViewAsType(source, R.id.fl_comments_list, "field 'mFlCommentsList'", FrameLayout.class);
    // A plain View is enough here because only a click listener is attached, and the description
    // names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_write_comments, "method 'onIvCommentClick'");
    ivWriteCommentsView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // settled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener holds the final target from the constructor, not this.target, so
        // it keeps calling the fragment until unbind removes it.
        target.onIvCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_positive, "method 'clickUpvote'");
    llPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpvote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_negative, "method 'clickDownvote'");
    llNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDownvote();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_comments, "method 'clickWriteComments'");
    tvWriteCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWriteComments();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'clickShareBtn'");
    shareView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view that was clicked is passed through, unlike the other handlers, which take no
        // argument.
        target.clickShareBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'clickShareBtn'");
    shareView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moments, "method 'clickShareBtn'");
    shareView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_share, "method 'bottomShare'");
    ivBottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomShare();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled first while the fragment's fields
    // are still cleared through the copy.
    NewsFlashFragment target = this.target;
    // A second call, or a call after an earlier clear, throws here instead of failing on null
    // fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding on to views from this layout after
    // unbinding.
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvUpvote = null;
    target.mTvUpvotesNum = null;
    target.mTvDownvote = null;
    target.mTvDownvotesNum = null;
    target.mTvTopTitle = null;
    target.mTvCommentLabel = null;
    target.mTvCommentCount = null;
    target.mIvContent = null;
    target.mIvUpVote = null;
    target.mIvDownVote = null;
    target.mShareLayout = null;
    target.mShareWordView = null;
    target.mScrollView = null;
    target.mFlCommentsList = null;

    // Removing each listener before dropping the reference releases the anonymous listener, which
    // would otherwise keep the fragment reachable through its view.
    ivWriteCommentsView.setOnClickListener(null);
    ivWriteCommentsView = null;
    llPositiveView.setOnClickListener(null);
    llPositiveView = null;
    llNegativeView.setOnClickListener(null);
    llNegativeView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvWriteCommentsView.setOnClickListener(null);
    tvWriteCommentsView = null;
    shareView1.setOnClickListener(null);
    shareView1 = null;
    shareView2.setOnClickListener(null);
    shareView2 = null;
    shareView3.setOnClickListener(null);
    shareView3 = null;
    ivBottomShareView.setOnClickListener(null);
    ivBottomShareView = null;
  }
}
