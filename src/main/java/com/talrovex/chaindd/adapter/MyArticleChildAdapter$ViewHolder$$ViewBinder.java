/*
 * Binds nine views of an article list row into MyArticleChildAdapter.ViewHolder fields and clears
 * them on unbind. bind hands back an InnerUnbinder whose constructor performs each lookup in
 * order, so the first missing or mistyped view stops binding with an error that names that field.
 * unbind nulls the same fields and then its own target reference.
 */
package com.talrovex.chaindd.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class MyArticleChildAdapter$ViewHolder$$ViewBinder<T extends MyArticleChildAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyArticleChildAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.summary = finder.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.integrated = finder.findRequiredViewAsType(source, R.id.integrated, "field 'integrated'", TextView.class);
      target.upvote = finder.findRequiredViewAsType(source, R.id.upvote, "field 'upvote'", TextView.class);
      target.collect = finder.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.scan = finder.findRequiredViewAsType(source, R.id.scan, "field 'scan'", TextView.class);
      // linear is the row's one LinearLayout, which the adapter shows only for published articles.
      target.linear = finder.findRequiredViewAsType(source, R.id.id_linear, "field 'linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Called a second time, unbind finds target already cleared and throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.summary = null;
      target.time = null;
      target.integrated = null;
      target.upvote = null;
      target.collect = null;
      target.comment = null;
      target.scan = null;
      target.linear = null;

      // Clearing target is what makes any later unbind fail at the check above.
      this.target = null;
    }
  }
}
