/*
 * Attaches and detaches the three views of one exchange row on an ExchangeOptionalViewHolder. bind
 * hands the work to InnerUnbinder, whose constructor looks each view up by id through the Finder
 * and stores it on the holder. Its unbind later nulls those fields and then its own target, so it
 * runs once per bind.
 */
package com.talrovex.chaindd.adapter.quote;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ExchangeOptionalAdapter$ExchangeOptionalViewHolder$$ViewBinder<T extends ExchangeOptionalAdapter.ExchangeOptionalViewHolder>
  implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ExchangeOptionalAdapter.ExchangeOptionalViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mExchangeName = finder.findRequiredViewAsType(source, R.id.exchange_name, "field 'mExchangeName'", TextView.class);
      target.mCheckIcon = finder.findRequiredViewAsType(source, R.id.check_icon, "field 'mCheckIcon'", ImageView.class);
      target.mLine = finder.findRequiredView(source, R.id.bottom_line, "field 'mLine'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mExchangeName = null;
      target.mCheckIcon = null;
      target.mLine = null;

      this.target = null;
    }
  }
}
