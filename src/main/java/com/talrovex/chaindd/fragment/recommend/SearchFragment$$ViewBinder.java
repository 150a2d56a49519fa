/*
 * Binds the search fragment's layout views into its fields and routes clicks on the cancel view to
 * the fragment's cancle method, then undoes both on unbind. bind builds an InnerUnbinder, whose
 * constructor does every lookup at once against the given source. The returned Unbinder keeps the
 * target and the cancel view until unbind clears them.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the other bound views are reached through
     * the target's fields.
     */
    private View cancelView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws if the id is absent or the view has another type; the quoted
      // text names the field in that error.
      target.mEditText = finder.findRequiredViewAsType(source, R.id.id_search_edit, "field 'mEditText'", ClearEditText.class);
      target.mSearchNoResult = finder.findRequiredViewAsType(source, R.id.search_no_result, "field 'mSearchNoResult'", RelativeLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.historyLayout = finder.findRequiredViewAsType(source, R.id.id_history_list, "field 'historyLayout'", LinearLayout.class);
      target.mHistoryRecyclerView = finder.findRequiredViewAsType(source, R.id.id_search_history_recycler, "field 'mHistoryRecyclerView'", RecyclerView.class);
      View view = finder.findRequiredView(source, R.id.id_search_cancel, "method 'cancle'");
      cancelView = view;
      // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
      // handled, so rapid taps call cancle once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancle();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditText = null;
      target.mSearchNoResult = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.historyLayout = null;
      target.mHistoryRecyclerView = null;

      // The listener holds the target, so it is removed before the view reference is dropped.
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
