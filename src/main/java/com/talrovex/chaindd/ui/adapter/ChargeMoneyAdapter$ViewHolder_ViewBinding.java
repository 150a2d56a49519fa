/*
 * Fills the two TextView fields of ChargeMoneyAdapter.ViewHolder from the item view by id, and
 * nulls them again on unbind.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChargeMoneyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChargeMoneyAdapter.ViewHolder target;

    public ChargeMoneyAdapter$ViewHolder_ViewBinding(ChargeMoneyAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is of another type,
        // naming the quoted field in the message.
        target.mChargeValue = Utils.findRequiredViewAsType(source, R.id.charge_value, "field 'mChargeValue'", TextView.class);
        target.mActualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'mActualPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeMoneyAdapter.ViewHolder target = this.target;
        // A second unbind throws, as the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChargeValue = null;
        target.mActualPrice = null;
    }
}
