/*
 * Binds the SubscriptionFragment's title bar, list, refresh layout and empty-state views to its
 * fields, and routes back clicks to its back method. bind hands the work to InnerUnbinder, whose
 * constructor does the lookups. unbind clears every field and the click listener, and may run only
 * once per bind.
 */
package com.talrovex.chaindd.fragment.mine.subscription;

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

public class SubscriptionFragment$$ViewBinder<T extends SubscriptionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SubscriptionFragment> implements Unbinder {
    protected T target;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      // One lookup serves both the mBack field and the click handler, which is why the error text
      // names both.
      View view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      // castView checks that the back view is an ImageView before it is stored, so a different
      // view type fails here.
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      // The same view is kept locally so unbind can detach the listener after mBack has been
      // nulled.
      backView = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap does not call back
      // twice.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.back();
        }
      });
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
      // A null target shows unbind has already run, so a repeat call throws.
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

      // The listener captures the target, so it is removed before the reference is dropped.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
