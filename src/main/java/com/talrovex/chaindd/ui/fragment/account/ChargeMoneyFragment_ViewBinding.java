/*
 * Connects ChargeMoneyFragment's view fields and click handlers to its inflated layout, and undoes
 * the link when unbound. The constructor looks each view up by id in source. The required lookups
 * throw if a view is missing or of the wrong type, and the quoted text names the field in the
 * error message. The two View fields keep the clickable views so that unbind can remove their
 * listeners.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChargeMoneyFragment_ViewBinding implements Unbinder {
    private ChargeMoneyFragment target;

    private View view2131755513;

    private View view2131755518;

    public ChargeMoneyFragment_ViewBinding(final ChargeMoneyFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mChargeMoney = Utils.findRequiredViewAsType(source, R.id.charge_money, "field 'mChargeMoney'", TextView.class);
        target.mCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", TextView.class);
        target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_layout, "field 'mChargeLayout'", LinearLayout.class);
        target.mChargeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.id_balance, "field 'mBalance'", TextView.class);
        target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
        // charge_finish is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.charge_finish, "field 'mChargeFinish' and method 'finish'");
        target.mChargeFinish = Utils.castView(view, R.id.charge_finish, "field 'mChargeFinish'", TextView.class);
        view2131755518 = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // calls finish only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        target.mTextTip = Utils.findRequiredViewAsType(source, R.id.id_text_tip, "field 'mTextTip'", TextView.class);

        // The close view has no field, only a listener, so it is kept solely to be cleared in
        // unbind.
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        view2131755513 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ChargeMoneyFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mChargeMoney = null;
        target.mCharge = null;
        target.mChargeLayout = null;
        target.mChargeSuccessLayout = null;
        target.mBalance = null;
        target.mRechargeAmount = null;
        target.mChargeFinish = null;
        target.mTextTip = null;

        // Listeners are removed so the views no longer hold references to the fragment.
        view2131755518.setOnClickListener(null);
        view2131755518 = null;
        view2131755513.setOnClickListener(null);
        view2131755513 = null;
    }
}
