/*
 * Wires PushSettingFragment's two view fields and its back click to views in the inflated layout;
 * unbind undoes that wiring.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.talrovex.chaindd.R;

public class PushSettingFragment_ViewBinding implements Unbinder {
  private PushSettingFragment target;

  /**
   * Kept so unbind can detach the back view's click listener.
   */
  private View view7f0a0099;

  @UiThread
  public PushSettingFragment_ViewBinding(final PushSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another view type, so a layout
    // without these views fails at bind time, not later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.article_shs, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0099 = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener means this object no longer references the fragment or
    // its views after unbind.
    target.mTitle = null;
    target.mSwitchButton = null;

    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
