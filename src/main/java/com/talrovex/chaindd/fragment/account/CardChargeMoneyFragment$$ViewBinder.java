/*
 * Generated ButterKnife binding for CardChargeMoneyFragment. The unbinder's constructor finds the
 * charge form, the success panel and their text views in source, assigns them to the target's
 * fields, and routes clicks on four views to charge, knowMore, finish and close. Every lookup uses
 * a required-view call, so binding fails at once if the layout lacks any of these ids. unbind then
 * clears the fields and the four listeners and marks the binder as used.
 */
package com.talrovex.chaindd.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class CardChargeMoneyFragment$$ViewBinder<T extends com.talrovex.chaindd.fragment.account.CardChargeMoneyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one reference per clickable view, so that unbind can detach exactly the
   * listeners it attached.
   */
  protected static class InnerUnbinder<T extends com.talrovex.chaindd.fragment.account.CardChargeMoneyFragment> implements Unbinder {
    protected T target;

    private View view2131230831;

    private View view2131231068;

    private View view2131230832;

    private View view2131230847;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mChargeLayout = finder.findRequiredViewAsType(source, R.id.id_charge_layout, "field 'mChargeLayout'", LinearLayout.class);
      target.mInputPassword = finder.findRequiredViewAsType(source, R.id.id_input_password, "field 'mInputPassword'", EditText.class);
      // The charge view serves both as a field and as a click source, so it is found once, cast
      // for the field and kept for unbind.
      view = finder.findRequiredView(source, R.id.charge, "field 'mCharge' and method 'charge'");
      target.mCharge = (TextView) finder.castView(view, R.id.charge, "field 'mCharge'");
      view2131230831 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.charge();
        }
      });
      view = finder.findRequiredView(source, R.id.id_know_more, "field 'mKnowMore' and method 'knowMore'");
      target.mKnowMore = (TextView) finder.castView(view, R.id.id_know_more, "field 'mKnowMore'");
      view2131231068 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.knowMore();
        }
      });
      target.mChargeSuccessLayout = finder.findRequiredViewAsType(source, R.id.id_charge_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
      target.mBalance = finder.findRequiredViewAsType(source, R.id.id_balance, "field 'mBalance'", TextView.class);
      target.mRechargeAmount = finder.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
      view = finder.findRequiredView(source, R.id.charge_finish, "field 'mChargeFinish' and method 'finish'");
      target.mChargeFinish = (TextView) finder.castView(view, R.id.charge_finish, "field 'mChargeFinish'");
      view2131230832 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finish();
        }
      });
      // The close view has no field on the target and is bound only for its click, so unbind nulls
      // no field for it but still removes its listener.
      view = finder.findRequiredView(source, R.id.close, "method 'close'");
      view2131230847 = view;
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
      // Throws if the bindings were already cleared, so unbind may run only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChargeLayout = null;
      target.mInputPassword = null;
      target.mCharge = null;
      target.mKnowMore = null;
      target.mChargeSuccessLayout = null;
      target.mBalance = null;
      target.mRechargeAmount = null;
      target.mChargeFinish = null;

      // Each listener is removed before its reference is dropped; after this the views no longer
      // call into the target.
      view2131230831.setOnClickListener(null);
      view2131230831 = null;
      view2131231068.setOnClickListener(null);
      view2131231068 = null;
      view2131230832.setOnClickListener(null);
      view2131230832 = null;
      view2131230847.setOnClickListener(null);
      view2131230847 = null;

      this.target = null;
    }
  }
}
