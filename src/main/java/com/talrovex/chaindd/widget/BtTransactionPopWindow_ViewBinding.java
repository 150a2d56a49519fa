/*
 * Binds BtTransactionPopWindow's pay time, order number and cancel views from a given source view,
 * and unbind clears them. There is only a two-argument constructor, so the caller must pass the
 * view whose subtree holds these ids; a missing id or a wrong view type throws during
 * construction.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class BtTransactionPopWindow_ViewBinding implements Unbinder {
  private BtTransactionPopWindow target;

  public BtTransactionPopWindow_ViewBinding(BtTransactionPopWindow target, View source) {
    this.target = target;

    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.id_pay_time, "field 'mPayTime'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.id_order_num, "field 'mOrderNum'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'mCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    BtTransactionPopWindow target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayTime = null;
    target.mOrderNum = null;
    target.mCancel = null;
  }
}
