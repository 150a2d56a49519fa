/*
 * Connects a ChargeMoneyFragment to its inflated layout through ButterKnife's Finder. bind hands
 * everything to an InnerUnbinder, whose constructor looks up each required view by id and stores
 * it in the fragment's package-visible fields. It also attaches debounced click listeners that
 * forward to the fragment's finish() and close(). The unbinder keeps the two clicked views so that
 * unbind can detach their listeners later. unbind clears target, so a second call throws.
 */
package com.talrovex.chaindd.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ChargeMoneyFragment$$ViewBinder<T extends ChargeMoneyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus the views that carry listeners, so that teardown can reach them
   * after the fragment's own fields are nulled.
   */
  protected static class InnerUnbinder<T extends ChargeMoneyFragment> implements Unbinder {
    protected T target;

    private View finishView;
    private View closeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mChargeMoney = finder.findRequiredViewAsType(source, R.id.charge_money, "field 'mChargeMoney'", TextView.class);
      target.mCharge = finder.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", TextView.class);
      target.mChargeLayout = finder.findRequiredViewAsType(source, R.id.id_charge_layout, "field 'mChargeLayout'", LinearLayout.class);
      target.mChargeSuccessLayout = finder.findRequiredViewAsType(source, R.id.id_charge_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
      target.mBalance = finder.findRequiredViewAsType(source, R.id.id_balance, "field 'mBalance'", TextView.class);
      target.mRechargeAmount = finder.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
      // A single lookup serves both the mChargeFinish field and the finish click handler, so the
      // description names both uses in case the id is missing.
      View view = finder.findRequiredView(source, R.id.charge_finish, "field 'mChargeFinish' and method 'finish'");
      target.mChargeFinish = finder.castView(view, R.id.charge_finish, "field 'mChargeFinish'");
      finishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
      target.mTextTip = finder.findRequiredViewAsType(source, R.id.id_text_tip, "field 'mTextTip'", TextView.class);
      // The close view has no field on the fragment, only a click handler, so closeView is the
      // only reference to it.
      view = finder.findRequiredView(source, R.id.close, "method 'close'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.close();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // dereferencing the cleared views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mChargeMoney = null;
      target.mCharge = null;
      target.mChargeLayout = null;
      target.mChargeSuccessLayout = null;
      target.mBalance = null;
      target.mRechargeAmount = null;
      target.mChargeFinish = null;
      target.mTextTip = null;

      // Listeners are removed before the references are dropped, so the views no longer hold the
      // fragment through the anonymous click classes.
      finishView.setOnClickListener(null);
      finishView = null;
      closeView.setOnClickListener(null);
      closeView = null;

      this.target = null;
    }
  }
}
