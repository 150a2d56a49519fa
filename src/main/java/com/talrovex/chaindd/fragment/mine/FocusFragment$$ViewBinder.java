/*
 * Connects the follow-list fragment's title bar, list, refresh layout and empty-state views to its
 * fields. bind hands the work to InnerUnbinder. Its constructor looks each view up as required,
 * and only the back button also gets a click listener, which calls back(). unbind clears every
 * field, detaches that single listener and then drops the target, so a second call throws instead
 * of running twice.
 */
package com.talrovex.chaindd.fragment.mine;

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

public class FocusFragment$$ViewBinder<T extends FocusFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FocusFragment> implements Unbinder {
    protected T target;

    /**
     * This is the only view kept here, because it is the only one with a listener to remove in
     * unbind.
     */
    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // The remaining views are stored as fields only; no listeners are attached to them here.
      target.mRight = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mNoContentLinear = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
      target.mNoContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
      target.mNoContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
      target.mAddContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mBack = null;
      target.mRight = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.mNoContentLinear = null;
      target.mNoContentImg = null;
      target.mNoContentText = null;
      target.mAddContent = null;

      // Clearing the listener releases the anonymous class that holds target, before the reference
      // itself is dropped.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
