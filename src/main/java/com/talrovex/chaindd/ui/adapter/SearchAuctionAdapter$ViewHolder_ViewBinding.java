/*
 * Binds the title, time and bottom-line TextViews of a SearchAuctionAdapter.ViewHolder by id, and
 * sets them back to null on unbind, which throws if it is called a second time.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class SearchAuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAuctionAdapter.ViewHolder target;

  @UiThread
  public SearchAuctionAdapter$ViewHolder_ViewBinding(SearchAuctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws here with an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.idBottomLine = Utils.findRequiredViewAsType(source, R.id.id_bottom_line, "field 'idBottomLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAuctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.title = null;
    target.time = null;
    target.idBottomLine = null;
  }
}
