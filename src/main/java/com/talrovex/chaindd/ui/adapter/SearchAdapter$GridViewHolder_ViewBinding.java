/*
 * Fills the five view fields of a SearchAdapter.GridViewHolder from its row view by id, and sets
 * them back to null on unbind. Butterknife's Utils.findRequiredViewAsType throws when an id is
 * missing or the view has another type, so the grid row layout must contain all five.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.GridViewHolder target;

  public SearchAdapter$GridViewHolder_ViewBinding(SearchAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'header'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'line'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'tag'", TextView.class);
    target.watchMore = Utils.findRequiredViewAsType(source, R.id.id_watch_more, "field 'watchMore'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.id_gv, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.GridViewHolder target = this.target;
    // Dropping the stored target before clearing the fields makes unbind a one-time call: a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.line = null;
    target.tag = null;
    target.watchMore = null;
    target.gridView = null;
  }
}
