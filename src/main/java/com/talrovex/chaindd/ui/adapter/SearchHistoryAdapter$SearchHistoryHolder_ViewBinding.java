/*
 * Binds the six view fields of a SearchHistoryHolder to the views found by id under a row's root
 * view, and clears them again in unbind; the holder's ButterKnife.bind call creates it, and unbind
 * works only once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchHistoryAdapter$SearchHistoryHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryHolder target;

  public SearchHistoryAdapter$SearchHistoryHolder_ViewBinding(SearchHistoryAdapter.SearchHistoryHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from the row
    // layout or the view is of another type, so the constructor never finishes with a null field.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.hotSearchText = Utils.findRequiredViewAsType(source, R.id.hot_search_text, "field 'hotSearchText'", TextView.class);
    target.hotSearchIcon = Utils.findRequiredViewAsType(source, R.id.hot_search_icon, "field 'hotSearchIcon'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.clearAll = null;
    target.headerLine = null;
    target.hotSearchText = null;
    target.hotSearchIcon = null;
    target.line = null;
  }
}
