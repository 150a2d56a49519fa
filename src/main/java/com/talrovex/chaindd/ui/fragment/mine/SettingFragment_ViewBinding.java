/*
 * Binds SettingFragment's four view fields and its eight click handlers to the inflated layout,
 * and unbind clears them again. Each clicked view has its own field so unbind can remove its
 * listener. The quit view is both the mQuit field and the target of quit() clicks.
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

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; while it is non-null, the bindings are live.
   */
  private SettingFragment target;

  /**
   * One field per clicked view, kept only so unbind can detach that view's listener.
   */
  private View view7f0a0455;

  private View view7f0a02df;

  private View view7f0a0109;

  private View view7f0a0491;

  private View view7f0a0636;

  private View view7f0a0604;

  private View view7f0a0644;

  private View view7f0a0099;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has a different view
    // type, so a mismatched layout fails during binding.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'mSwitchButton'", SwitchButton.class);
    target.mCleanData = Utils.findRequiredViewAsType(source, R.id.clean_cathe_data, "field 'mCleanData'", TextView.class);
    // The quit view is looked up once and then cast, so the mQuit field and the click handler
    // share one view.
    view = Utils.findRequiredView(source, R.id.quit, "field 'mQuit' and method 'quit'");
    target.mQuit = Utils.castView(view, R.id.quit, "field 'mQuit'", TextView.class);
    view7f0a0455 = view;
    // Debounced: a second tap that comes right after the first is dropped, so a double tap does
    // not call quit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
    // The remaining handlers follow the same pattern: look up the view, store it in its field,
    // then attach a debounced call to the matching fragment method.
    view = Utils.findRequiredView(source, R.id.info_setting, "method 'infoSetting'");
    view7f0a02df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'cleanCache'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.score_for_us, "method 'scoreForUs'");
    view7f0a0491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreForUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'userAgreement'");
    view7f0a0636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'privacyPolicy'");
    view7f0a0604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    view7f0a0644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0099 = view;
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
    SettingFragment target = this.target;
    // Calling unbind twice throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; then each stored view loses its listener and its reference.
    target.mTitle = null;
    target.mSwitchButton = null;
    target.mCleanData = null;
    target.mQuit = null;

    // Removing the listeners matters because each anonymous listener holds the fragment as target.
    view7f0a0455.setOnClickListener(null);
    view7f0a0455 = null;
    view7f0a02df.setOnClickListener(null);
    view7f0a02df = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a0491.setOnClickListener(null);
    view7f0a0491 = null;
    view7f0a0636.setOnClickListener(null);
    view7f0a0636 = null;
    view7f0a0604.setOnClickListener(null);
    view7f0a0604 = null;
    view7f0a0644.setOnClickListener(null);
    view7f0a0644 = null;
    view7f0a0099.setOnClickListener(null);
    view7f0a0099 = null;
  }
}
