/*
 * Binds the dismiss image and the recycler list of a ChannelManagementFragment to views found in a
 * source view, and sends taps on the dismiss view to the fragment's disMiss method through a
 * debouncing listener. The constructor fills the fragment's fields and unbind clears them and the
 * listener again, which may happen only once.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChannelManagementFragment_ViewBinding implements Unbinder {
  private ChannelManagementFragment target;

  /**
   * Keeps the dismiss view so unbind can still remove its click listener after the fragment's
   * field has been nulled.
   */
  private View view7f0a03b2;

  public ChannelManagementFragment_ViewBinding(final ChannelManagementFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.market_management_dismiss, "field 'dismiss' and method 'disMiss'");
    target.dismiss = Utils.castView(view, R.id.market_management_dismiss, "field 'dismiss'", ImageView.class);
    view7f0a03b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disMiss();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.market_management_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelManagementFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismiss = null;
    target.recyclerView = null;

    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
  }
}
