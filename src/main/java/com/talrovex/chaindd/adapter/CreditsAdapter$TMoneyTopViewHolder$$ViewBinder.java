/*
 * Binds the coin header holder's two text fields and wires two clickable views to its
 * lookLevelDetail and creditCharge methods. The InnerUnbinder returned by bind does the lookups
 * and listener setup in its constructor. The holder has no fields for the clickable views, so the
 * unbinder keeps its own references to them and can detach their listeners on unbind.
 */
package com.talrovex.chaindd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class CreditsAdapter$TMoneyTopViewHolder$$ViewBinder<T extends CreditsAdapter.TMoneyTopViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreditsAdapter.TMoneyTopViewHolder> implements Unbinder {
    protected T target;

    private View lookLevelDetailView;

    private View creditChargeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.wealthNow = finder.findRequiredViewAsType(source, R.id.wealth_now, "field 'wealthNow'", TextView.class);
      target.levelNow = finder.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.look_level_detail, "method 'lookLevelDetail'");
      lookLevelDetailView = view;
      // The debouncing listener drops a click that arrives too soon after the previous one, so a
      // double tap does not run the action twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.lookLevelDetail();
        }
      });
      view = finder.findRequiredView(source, R.id.credit_charge, "method 'creditCharge'");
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
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wealthNow = null;
      target.levelNow = null;

      // Removing the listeners drops the anonymous classes' hold on target, which they capture as
      // a final parameter.
      lookLevelDetailView.setOnClickListener(null);
      lookLevelDetailView = null;

      creditChargeView.setOnClickListener(null);
      creditChargeView = null;

      this.target = null;
    }
  }
}
