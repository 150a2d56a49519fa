/*
 * Wires CardChargeMoneyFragment to its layout: the constructor looks up each bound view in the
 * source view and assigns it to the fragment's fields. It also attaches debounced click listeners
 * that call charge, knowMore, finish and close. The clickable views are kept in this object so
 * unbind can detach their listeners and clear every reference, after which the binding can't be
 * used again.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CardChargeMoneyFragment_ViewBinding implements Unbinder {
  private CardChargeMoneyFragment target;

  private View view2131362016;

  private View view2131362439;

  private View view2131362017;

  private View view2131362067;

  public CardChargeMoneyFragment_ViewBinding(final CardChargeMoneyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or of another type, so
    // a layout change shows up at bind time.
    target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_layout, "field 'mChargeLayout'", LinearLayout.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.id_input_password, "field 'mInputPassword'", EditText.class);
    // The charge view is both the mCharge field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.charge, "field 'mCharge' and method 'charge'");
    target.mCharge = Utils.castView(view, R.id.charge, "field 'mCharge'", TextView.class);
    view2131362016 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // can't call charge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_know_more, "field 'mKnowMore' and method 'knowMore'");
    target.mKnowMore = Utils.castView(view, R.id.id_know_more, "field 'mKnowMore'", TextView.class);
    view2131362439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knowMore();
      }
    });
    target.mChargeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.id_balance, "field 'mBalance'", TextView.class);
    target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_finish, "field 'mChargeFinish' and method 'finish'");
    target.mChargeFinish = Utils.castView(view, R.id.charge_finish, "field 'mChargeFinish'", TextView.class);
    view2131362017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    // The close view has no field on the fragment; only its listener is kept, through
    // view2131362067.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    CardChargeMoneyFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.mChargeLayout = null;
    target.mInputPassword = null;
    target.mCharge = null;
    target.mKnowMore = null;
    target.mChargeSuccessLayout = null;
    target.mBalance = null;
    target.mRechargeAmount = null;
    target.mChargeFinish = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    view2131362016.setOnClickListener(null);
    view2131362016 = null;
    view2131362439.setOnClickListener(null);
    view2131362439 = null;
    view2131362017.setOnClickListener(null);
    view2131362017 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
  }
}
