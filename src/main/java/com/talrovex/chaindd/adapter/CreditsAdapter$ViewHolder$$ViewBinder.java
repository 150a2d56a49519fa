/*
 * Binds the seven views of a credits list row into CreditsAdapter.ViewHolder fields and nulls them
 * on unbind. All lookups run in the InnerUnbinder constructor, so a missing or mistyped view in
 * the row layout fails during bind, and the error message names the field.
 */
package com.talrovex.chaindd.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class CreditsAdapter$ViewHolder$$ViewBinder<T extends CreditsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreditsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.creditDetail = finder.findRequiredViewAsType(source, R.id.text_detail, "field 'creditDetail'", TextView.class);
      // divider is looked up as a TextView, so the row layout must use a TextView or a subclass
      // for this id.
      target.divider = finder.findRequiredViewAsType(source, R.id.dividers, "field 'divider'", TextView.class);
      target.dateLine = finder.findRequiredViewAsType(source, R.id.date_line, "field 'dateLine'", RelativeLayout.class);
      target.dateTime = finder.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
      target.dateText = finder.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
      target.actionText = finder.findRequiredViewAsType(source, R.id.action_text, "field 'actionText'", TextView.class);
      target.wealthNum = finder.findRequiredViewAsType(source, R.id.wealth_num, "field 'wealthNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Fails on a repeated unbind, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.creditDetail = null;
      target.divider = null;
      target.dateLine = null;
      target.dateTime = null;
      target.dateText = null;
      target.actionText = null;
      target.wealthNum = null;

      // Clearing target last is what lets the check above catch any later call.
      this.target = null;
    }
  }
}
