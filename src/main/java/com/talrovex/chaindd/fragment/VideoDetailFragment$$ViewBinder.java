/*
 * Binds VideoDetailFragment's views and click handlers to its layout through ButterKnife. bind
 * builds an InnerUnbinder, and its constructor does all the work: it looks up each required view
 * by id in source, stores it in the fragment's fields, and on five views installs a
 * DebouncingOnClickListener that calls the matching click method. Those five views are also kept
 * in the unbinder's own fields so their listeners can be removed later. unbind must follow bind
 * exactly once: it nulls the fragment's fields, detaches the listeners, then clears target, so a
 * second call throws IllegalStateException.
 */
package com.talrovex.chaindd.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ViewBinder<T> {

  /**
   * Returns the unbinder; since binding happens in its constructor, every field on target is
   * already set when bind returns.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }
  protected static class InnerUnbinder<T extends VideoDetailFragment> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each of these view fields keeps a clicked view so unbind can still reach it to remove its
     * listener after the fragment's own references are nulled.
     */
    private View view2131231479;

    private View view2131230855;

    private View view2131230849;

    private View view2131230844;

    private View view2131231382;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent from source or the view has another
      // type; the description string names the field in that failure.
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mBack = finder.findRequiredViewAsType(source, R.id.id_back, "field 'mBack'", ImageView.class);
      target.mUpvote = finder.findRequiredViewAsType(source, R.id.upvote, "field 'mUpvote'", ImageView.class);
      // upvote_layout serves both a field and a click method, so it is looked up once and then
      // cast separately for the field.
      view = finder.findRequiredView(source, R.id.upvote_layout, "field 'mUpvoteLayout' and method 'clickUpvote'");
      target.mUpvoteLayout = (LinearLayout) finder.castView(view, R.id.upvote_layout, "field 'mUpvoteLayout'");
      view2131231479 = view;
      // The debouncing listener collapses rapid repeated taps before clickUpvote runs on the
      // target.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickUpvote();
        }
      });
      target.mNumUpvote = finder.findRequiredViewAsType(source, R.id.number_of_upvote, "field 'mNumUpvote'", TextView.class);
      view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'clickComment'");
      target.mCommentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
      view2131230855 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickComment();
        }
      });
      target.mNumComment = finder.findRequiredViewAsType(source, R.id.number_of_comment, "field 'mNumComment'", TextView.class);
      view = finder.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'clickCollect'");
      target.mCollect = (ImageView) finder.castView(view, R.id.collect, "field 'mCollect'");
      view2131230849 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCollect();
        }
      });
      // click_to_comment and share have a handler but no field, so they are found but never cast.
      view = finder.findRequiredView(source, R.id.click_to_comment, "method 'clickTocomment'");
      view2131230844 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickTocomment();
        }
      });
      view = finder.findRequiredView(source, R.id.share, "method 'clickShare'");
      view2131231382 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickShare();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since target is cleared at the end of this method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.mBack = null;
      target.mUpvote = null;
      target.mUpvoteLayout = null;
      target.mNumUpvote = null;
      target.mCommentLayout = null;
      target.mNumComment = null;
      target.mCollect = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which capture
      // target.
      view2131231479.setOnClickListener(null);
      view2131231479 = null;
      view2131230855.setOnClickListener(null);
      view2131230855 = null;
      view2131230849.setOnClickListener(null);
      view2131230849 = null;
      view2131230844.setOnClickListener(null);
      view2131230844 = null;
      view2131231382.setOnClickListener(null);
      view2131231382 = null;

      // Cleared last so that any later call fails at the check above.
      this.target = null;
    }
  }
}
