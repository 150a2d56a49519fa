/*
 * Sets the nine view fields of a SearchAllWordFragment from its layout and attaches a click
 * handler to the back view, then reverses this on unbind. Only back gets a handler, so the
 * unbinder keeps a single view besides the target. Every lookup is a required one, done in the
 * constructor in the order shown. Unbinding nulls each field, removes the listener and can run
 * only once.
 */
package com.talrovex.chaindd.fragment.recommend;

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

public class SearchAllWordFragment$$ViewBinder<T extends SearchAllWordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups run inside the unbinder's constructor, so the fields are filled before bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchAllWordFragment> implements Unbinder {
    protected T target;

    /**
     * view2131230797 holds the back view so its listener can be removed after target.mBack is
     * nulled.
     */
    private View view2131230797;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      // mBack is both a field and the source of the back() handler, so it is fetched once as a
      // View and then cast.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
      view2131230797 = view;
      // The debouncing listener filters rapid repeat clicks before calling target.back().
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
      // addContent is only bound here and gets no click handler.
      target.addContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so calling it twice fails here.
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

      // The listener is removed through the saved view because target.mBack is already null at
      // this point.
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      this.target = null;
    }
  }
}
