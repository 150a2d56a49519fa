/*
 * Binds the author-article screen's title bar, list and empty-state views into the target's
 * fields. Only the back image gets a listener, a debounced click that calls target.back(). That is
 * why the unbinder keeps a reference to just that one view. unbind clears all nine fields,
 * detaches the listener, and throws if called a second time.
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

public class AuthorArticleFragment$$ViewBinder<T extends AuthorArticleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthorArticleFragment> implements Unbinder {
    protected T target;

    private View view2131230797;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      // Found as a plain View and then cast, so the same reference can both fill mBack and receive
      // the click listener.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      view2131230797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      // The remaining views are fields only. findRequiredViewAsType looks up and casts in one
      // step, and a missing id or wrong type makes binding fail.
      target.mRight = finder.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.noContentLinear = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", LinearLayout.class);
      target.noContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
      target.noContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noContentImg'", ImageView.class);
      target.addContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'addContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the "already unbound" flag, since it is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mBack = null;
      target.mRight = null;
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
      target.noContentLinear = null;
      target.noContentText = null;
      target.noContentImg = null;
      target.addContent = null;

      // The listener is removed before the reference is dropped, so the view no longer holds a
      // listener that captures the target.
      view2131230797.setOnClickListener(null);
      view2131230797 = null;

      this.target = null;
    }
  }
}
