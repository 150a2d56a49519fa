/*
 * Binds the fragment's views by resource id: each required view is looked up in source and cast
 * into its field, and five clickable views get debouncing listeners that call clickUpvote,
 * clickComment, clickCollect, clickTocomment and clickShare. Those five views are kept in fields
 * so unbind can detach their listeners. unbind clears the fragment's view fields and listeners and
 * can run only once.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  private View upvoteLayoutView;

  private View commentLayoutView;

  private View collectView;

  private View clickToCommentView;

  private View shareView;

  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when the id is missing from source, so the layout must hold
    // every id bound here.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'mBack'", ImageView.class);
    target.mUpvote = Utils.findRequiredViewAsType(source, R.id.upvote, "field 'mUpvote'", ImageView.class);
    // upvote_layout is both stored as mUpvoteLayout and given the clickUpvote listener, hence the
    // combined description in the error text.
    view = Utils.findRequiredView(source, R.id.upvote_layout, "field 'mUpvoteLayout' and method 'clickUpvote'");
    target.mUpvoteLayout = Utils.castView(view, R.id.upvote_layout, "field 'mUpvoteLayout'", LinearLayout.class);
    upvoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpvote();
      }
    });
    target.mNumUpvote = Utils.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'mNumUpvote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'clickComment'");
    target.mCommentLayout = Utils.castView(view, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    target.mNumComment = Utils.findRequiredViewAsType(source, R.id.number_of_comment, "field 'mNumComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'clickCollect'");
    target.mCollect = Utils.castView(view, R.id.collect, "field 'mCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollect();
      }
    });
    // click_to_comment and share have no field in the fragment; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.click_to_comment, "method 'clickTocomment'");
    clickToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTocomment();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailFragment target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.mUpvote = null;
    target.mUpvoteLayout = null;
    target.mNumUpvote = null;
    target.mCommentLayout = null;
    target.mNumComment = null;
    target.mCollect = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // handlers.
    upvoteLayoutView.setOnClickListener(null);
    upvoteLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    clickToCommentView.setOnClickListener(null);
    clickToCommentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
