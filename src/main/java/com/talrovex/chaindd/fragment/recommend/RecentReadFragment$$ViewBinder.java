/*
 * Binds the views of a RecentReadFragment layout to the fragment's fields and attaches click
 * handlers to two of them, then reverses all of it on unbind. bind creates an InnerUnbinder, whose
 * constructor performs every lookup at once, so all fields are set before bind returns. The
 * unbinder keeps the target and the two clickable views, so unbind can null the fields and detach
 * both listeners. Unbinding is one-shot, and a second call throws.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class RecentReadFragment$$ViewBinder<T extends RecentReadFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned unbinder is the only handle that can later clear these bindings, so the caller
    // must keep it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecentReadFragment> implements Unbinder {
    protected T target;

    /**
     * view2131230797 holds the back view so unbind can still reach it after target.back has been
     * nulled.
     */
    private View view2131230797;

    private View view2131231146;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131230797 = view;
      // The debouncing listener filters rapid repeat clicks before calling target.back().
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.rightImg = finder.findRequiredViewAsType(source, R.id.right_image, "field 'rightImg'", ImageView.class);
      // rightText needs both a field and the clearRecent handler, so, like back, it is fetched
      // once as a plain View and then cast.
      view = finder.findRequiredView(source, R.id.id_right_text, "field 'rightText' and method 'clearRecent'");
      target.rightText = finder.castView(view, R.id.id_right_text, "field 'rightText'");
      view2131231146 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearRecent();
        }
      });
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.listview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.title = null;
      target.rightImg = null;
      target.rightText = null;
      target.swipeRefreshLayout = null;
      target.listview = null;

      // Listeners are removed through the saved views because the matching target fields were
      // already nulled above.
      view2131230797.setOnClickListener(null);
      view2131230797 = null;
      view2131231146.setOnClickListener(null);
      view2131231146 = null;

      this.target = null;
    }
  }
}
