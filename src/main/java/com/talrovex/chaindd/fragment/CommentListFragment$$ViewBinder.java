/*
 * ButterKnife binder for CommentListFragment. bind creates an InnerUnbinder whose constructor
 * looks up nine required views in source by resource id: the title bar's back button, title and
 * right image, the empty-state container, image, text and add-content label, the swipe-refresh
 * layout and the recycler view. It assigns each one to the fragment field of the same name. unbind
 * sets every one of those fields to null and then drops the target, so each binding can be cleared
 * exactly once.
 */
package com.talrovex.chaindd.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class CommentListFragment$$ViewBinder<T extends CommentListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentListFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails if its id is missing from the inflated layout or the view has a different
     * type. The quoted field name identifies the field in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.rightImage = finder.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
      target.mNoContentLinear = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
      target.mNoContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
      target.mNoContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
      target.mAddContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because unbind clears the target at the end, a second call reaches this check and throws
      // instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.title = null;
      target.rightImage = null;
      target.mNoContentLinear = null;
      target.mNoContentImg = null;
      target.mNoContentText = null;
      target.mAddContent = null;
      target.swipeRefreshLayout = null;
      target.listview = null;

      this.target = null;
    }
  }
}
