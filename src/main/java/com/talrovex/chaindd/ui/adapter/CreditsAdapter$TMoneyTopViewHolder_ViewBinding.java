/*
 * Binds the TMoney header row: two text fields go into a CreditsAdapter.TMoneyTopViewHolder, and
 * two clickable views are wired to its lookLevelDetail and creditCharge methods. The clicked views
 * are kept in this binding so unbind can detach their listeners and release the holder.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class CreditsAdapter$TMoneyTopViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.TMoneyTopViewHolder target;

  /**
   * Held only so unbind can remove the click listener; the holder itself has no field for this
   * view.
   */
  private View lookLevelDetailView;

  private View creditChargeView;

  public CreditsAdapter$TMoneyTopViewHolder_ViewBinding(
      final CreditsAdapter.TMoneyTopViewHolder target, View source) {
    this.target = target;

    View view;
    target.wealthNow = Utils.findRequiredViewAsType(source, R.id.wealth_now, "field 'wealthNow'", TextView.class);
    target.levelNow = Utils.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_level_detail, "method 'lookLevelDetail'");
    lookLevelDetailView = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has run again, so a double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookLevelDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_charge, "method 'creditCharge'");
    creditChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditCharge();
      }
    });
  }

  @Override
  public void unbind() {
    CreditsAdapter.TMoneyTopViewHolder target = this.target;
    // unbind works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wealthNow = null;
    target.levelNow = null;

    // Detaching the listeners matters because each anonymous listener holds the holder, which
    // would otherwise stay reachable from the views.
    lookLevelDetailView.setOnClickListener(null);
    lookLevelDetailView = null;
    creditChargeView.setOnClickListener(null);
    creditChargeView = null;
  }
}
