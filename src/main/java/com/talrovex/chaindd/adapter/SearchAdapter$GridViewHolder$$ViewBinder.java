/*
 * Binds the five views of a grid-section row into a SearchAdapter.GridViewHolder and later clears
 * them. bind hands the work to an InnerUnbinder, whose constructor finds each view by id in source
 * through the Finder and stores it in the matching holder field. unbind nulls those fields and
 * drops its own target reference. Calls must come in order: bind first, then unbind once, because
 * a second unbind finds target null and throws.
 */
package com.talrovex.chaindd.adapter;

import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class SearchAdapter$GridViewHolder$$ViewBinder<T extends SearchAdapter.GridViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SearchAdapter.GridViewHolder> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup requires the view to exist with the given type. The quoted field name is
            // used in ButterKnife's failure message when it does not.
            target.header = finder.findRequiredViewAsType(source, R.id.id_header, "field 'header'", RelativeLayout.class);
            target.line = finder.findRequiredViewAsType(source, R.id.id_line, "field 'line'", TextView.class);
            target.tag = finder.findRequiredViewAsType(source, R.id.id_tag, "field 'tag'", TextView.class);
            target.watchMore = finder.findRequiredViewAsType(source, R.id.id_watch_more, "field 'watchMore'", TextView.class);
            target.gridView = finder.findRequiredViewAsType(source, R.id.id_gv, "field 'gridView'", GridView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran for this holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.header = null;
            target.line = null;
            target.tag = null;
            target.watchMore = null;
            target.gridView = null;

            // Dropping the reference is what makes a repeated unbind detectable.
            this.target = null;
        }
    }
}
