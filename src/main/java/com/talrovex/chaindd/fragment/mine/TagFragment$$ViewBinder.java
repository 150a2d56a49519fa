/*
 * Binds TagFragment's view fields from source and routes taps on the back view to back and taps on
 * the right image to share. bind hands the work to InnerUnbinder, whose constructor performs every
 * lookup and sets both click listeners. It keeps the two clicked views so that unbind can detach
 * those listeners. All lookups are required, so a missing id or a mismatched view type fails
 * during binding. unbind clears all nine fields and both listeners, then drops the target, so
 * calling it twice throws.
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

public class TagFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.mine.TagFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target from binding until unbind; a null target means the bindings are already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.mine.TagFragment> implements Unbinder {
    protected T target;

    /**
     * The back view, retained so unbind can remove its click listener.
     */
    private View view2131230797;

    /**
     * The right image view, retained so unbind can remove the share listener.
     */
    private View view2131231349;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      // The back view is looked up once, then cast into mBack and given the listener, so the field
      // and the handler refer to the same view.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      view2131230797 = view;
      // DebouncingOnClickListener ignores a rapid repeat tap, so back runs once per double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.right_image, "field 'mRight' and method 'share'");
      target.mRight = (ImageView) finder.castView(view, R.id.right_image, "field 'mRight'");
      view2131231349 = view;
      // The same debounce applies to share, so a quick double tap does not open two popups.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.share();
        }
      });
      // These views carry no handlers and are only looked up and type-checked.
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
      // A repeated unbind finds target null and throws rather than clearing twice.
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

      // Listeners are detached before the references are dropped, so the views no longer reference
      // the fragment through them.
      view2131230797.setOnClickListener(null);
      view2131230797 = null;
      view2131231349.setOnClickListener(null);
      view2131231349 = null;

      // Nulling target last is what lets the check above detect a second unbind.
      this.target = null;
    }
  }
}
