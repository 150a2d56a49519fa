/*
 * Binds the seven views of an ordinary credit history row into a CreditsAdapter.ViewHolder and
 * releases them on unbind. The constructor requires every id to exist with the stated type. unbind
 * nulls each field and can run only once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CreditsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.ViewHolder target;

  public CreditsAdapter$ViewHolder_ViewBinding(CreditsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Two fields here are not TextViews: divider is looked up as a TextView and dateLine as a
    // RelativeLayout, and the layout must use those types.
    target.creditDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'creditDetail'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.dividers, "field 'divider'", TextView.class);
    target.dateLine = Utils.findRequiredViewAsType(source, R.id.date_line, "field 'dateLine'", RelativeLayout.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
    target.wealthNum = Utils.findRequiredViewAsType(source, R.id.wealth_num, "field 'wealthNum'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws IllegalStateException rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditDetail = null;
    target.divider = null;
    target.dateLine = null;
    target.dateTime = null;
    target.dateText = null;
    target.actionText = null;
    target.wealthNum = null;
  }
}
