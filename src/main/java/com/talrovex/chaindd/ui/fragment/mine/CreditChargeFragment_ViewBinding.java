/*
 * Connects a CreditChargeFragment to its layout. It stores the required input view in mEditText
 * and routes debounced clicks on the confirm view to confirm(). unbind clears the field and the
 * click listener, and throws if it is run a second time.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.ClearEditText;

public class CreditChargeFragment_ViewBinding implements Unbinder {
  private CreditChargeFragment target;

  /**
   * The confirm view is kept only so that unbind can remove its click listener.
   */
  private View view2131362372;

  @UiThread
  public CreditChargeFragment_ViewBinding(final CreditChargeFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or the view is not a ClearEditText,
    // so a mismatched layout fails at bind time.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'mEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'confirm'");
    view2131362372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditChargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;

    view2131362372.setOnClickListener(null);
    view2131362372 = null;
  }
}
