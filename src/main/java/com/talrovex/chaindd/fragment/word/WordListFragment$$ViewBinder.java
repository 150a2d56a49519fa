/*
 * Connects WordListFragment's @BindView fields and its back() click handler to views found in the
 * source. bind returns an InnerUnbinder whose constructor looks up every required view, casts it
 * and assigns it to the fragment. It also attaches a debounced click listener to the back view.
 * unbind then nulls those fields and removes the listener.
 */
package com.talrovex.chaindd.fragment.word;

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

public class WordListFragment$$ViewBinder<T extends WordListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WordListFragment> implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws IllegalStateException.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener it installs.
     */
    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      // The back view is fetched as a plain View first, because it needs both the ImageView cast
      // for mBack and a click listener.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      backView = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
      // double tap calls back() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      target.mRight = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.noContentLinear = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
      target.noContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'", ImageView.class);
      target.noContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
      target.addContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice fails loudly instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mBack = null;
      target.mRight = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.noContentLinear = null;
      target.noContentImg = null;
      target.noContentText = null;
      target.addContent = null;

      // The listener is removed so the view no longer references the fragment through the click
      // callback.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
