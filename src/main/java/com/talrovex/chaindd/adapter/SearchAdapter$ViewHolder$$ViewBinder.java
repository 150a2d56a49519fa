/*
 * Binds the seven views of a single-item search row into a SearchAdapter.ViewHolder and clears
 * them again. bind returns an InnerUnbinder whose constructor looks up each id in source through
 * the Finder and assigns the result to the holder. That includes the title, time, dot image and
 * the shared header, tag, divider and "watch more" views. unbind sets every one of those fields
 * back to null and forgets the target, so it may be called only once per bind.
 */
package com.talrovex.chaindd.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each call fails with a message naming the quoted field if the id is absent or the view is
      // not of the requested class.
      target.tag = finder.findRequiredViewAsType(source, R.id.id_tag, "field 'tag'", TextView.class);
      target.header = finder.findRequiredViewAsType(source, R.id.id_header, "field 'header'", RelativeLayout.class);
      target.watchMore = finder.findRequiredViewAsType(source, R.id.id_watch_more, "field 'watchMore'", TextView.class);
      target.line = finder.findRequiredViewAsType(source, R.id.id_line, "field 'line'", TextView.class);
      target.mTitle = finder.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
      target.mDot = finder.findRequiredViewAsType(source, R.id.id_green_circle, "field 'mDot'", ImageView.class);
      target.mTime = finder.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guard against a second unbind, since target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tag = null;
      target.header = null;
      target.watchMore = null;
      target.line = null;
      target.mTitle = null;
      target.mDot = null;
      target.mTime = null;

      this.target = null;
    }
  }
}
