/*
 * Binds the views of a MessageFragment's layout into its fields and wires the back button to the
 * fragment's back() method. bind hands all the work to an InnerUnbinder: its constructor does
 * every lookup and sets the listener, and its unbind later nulls those same fields and removes the
 * listener. Each InnerUnbinder can be unbound only once.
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

public class MessageFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.mine.MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clickable back view so that unbind can undo exactly the bindings its
   * constructor made.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.mine.MessageFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.mBack because unbind nulls that field first and still needs the view
     * afterwards to remove its click listener.
     */
    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
      View view;
      // One required lookup serves both the mBack field and the back() click handler, so the
      // description names both for the error raised when the view is missing.
      view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
      target.mBack = (ImageView) finder.castView(view, R.id.back, "field 'mBack'");
      backView = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
      // tap does not call back() twice.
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
      target.noConetntImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'noConetntImg'", ImageView.class);
      target.noContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'noContentText'", TextView.class);
      target.addConetnt = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'addConetnt'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Setting target to null at the end marks this binder as spent, so a second unbind fails
      // here instead of using the already-cleared backView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mBack = null;
      target.mRight = null;
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target.noContentLinear = null;
      target.noConetntImg = null;
      target.noContentText = null;
      target.addConetnt = null;

      // Removing the anonymous listener drops its reference to target, so the back view no longer
      // keeps the fragment reachable.
      backView.setOnClickListener(null);
      backView = null;
      this.target = null;
    }
  }
}
