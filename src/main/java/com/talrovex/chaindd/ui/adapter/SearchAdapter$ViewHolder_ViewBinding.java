/*
 * Fills the seven view fields of a SearchAdapter.ViewHolder, among them title, dot and time, from
 * its row view by id, and sets them all back to null on unbind. Each lookup throws when an id is
 * missing or the view has another type, so the single-item row layout must contain every one of
 * them.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'tag'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'header'", RelativeLayout.class);
    target.watchMore = Utils.findRequiredViewAsType(source, R.id.id_watch_more, "field 'watchMore'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'line'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.id_green_circle, "field 'mDot'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    // The target is dropped before the fields are cleared, so unbind may run only once; a second
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.header = null;
    target.watchMore = null;
    target.line = null;
    target.mTitle = null;
    target.mDot = null;
    target.mTime = null;
  }
}
