/*
 * Connects a QuoteSortFragment to its layout. The unbinder's constructor assigns the swipe layout,
 * list and two arrow images to the fragment's fields, and routes clicks on the back and sort views
 * to back and changeSort. unbind clears those fields, detaches both click listeners and refuses a
 * second call.
 */
package com.talrovex.chaindd.fragment.quotes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class QuoteSortFragment$$ViewBinder<T extends QuoteSortFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuoteSortFragment> implements Unbinder {
    protected T target;

    /**
     * The back and sort views are not fields on the fragment, so these references are how unbind
     * reaches them to detach their listeners.
     */
    private View backView;
    private View changeSortView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mSwipe = finder.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mMarketUp = finder.findRequiredViewAsType(source, R.id.id_market_up, "field 'mMarketUp'", ImageView.class);
      target.mMarketDown = finder.findRequiredViewAsType(source, R.id.id_market_down, "field 'mMarketDown'", ImageView.class);
      View view;
      // Only a method is bound to this id, so the view is kept here but never cast into a target
      // field.
      view = finder.findRequiredView(source, R.id.id_back, "method 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.id_sort_layout, "method 'changeSort'");
      changeSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSort();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind, because target is nulled at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSwipe = null;
      target.mRecyclerView = null;
      target.mMarketUp = null;
      target.mMarketDown = null;

      backView.setOnClickListener(null);
      backView = null;
      changeSortView.setOnClickListener(null);
      changeSortView = null;

      this.target = null;
    }
  }
}
