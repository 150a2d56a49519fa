/*
 * Looks up six TextViews by layout id under a source and stores them in the fields of an
 * AuthorAdapter.ContentViewHolder, then clears them again on request. bind only creates an
 * InnerUnbinder, whose constructor does every lookup at once. unbind nulls each field and then
 * drops its own target reference, so the unbinder can be used once.
 */
package com.talrovex.chaindd.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class AuthorAdapter$ContentViewHolder$$ViewBinder<T extends AuthorAdapter.ContentViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AuthorAdapter.ContentViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup passes the source, a layout id, a text naming the holder field, and the
            // view class it is returned as.
            target.info = finder.findRequiredViewAsType(source, R.id.id_inform, "field 'info'", TextView.class);
            target.title = finder.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
            target.more = finder.findRequiredViewAsType(source, R.id.id_watch_more, "field 'more'", TextView.class);
            target.text = finder.findRequiredViewAsType(source, R.id.inform_content, "field 'text'", TextView.class);
            target.date = finder.findRequiredViewAsType(source, R.id.inform_date, "field 'date'", TextView.class);
            target.dynamic = finder.findRequiredViewAsType(source, R.id.id_dynamic, "field 'dynamic'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // this.target is nulled only after the fields, so a second unbind finds null here and
            // throws instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.info = null;
            target.title = null;
            target.more = null;
            target.text = null;
            target.date = null;
            target.dynamic = null;

            this.target = null;
        }
    }
}
