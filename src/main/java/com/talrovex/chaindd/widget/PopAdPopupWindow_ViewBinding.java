/*
 * ButterKnife binding for PopAdPopupWindow. The constructor looks up the cancel and main image
 * views in the source view by id and assigns them to the target's fields, failing if either is
 * missing. unbind clears both fields and may run once; a second call throws IllegalStateException.
 */
package com.talrovex.chaindd.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class PopAdPopupWindow_ViewBinding implements Unbinder {
  private PopAdPopupWindow target;

  public PopAdPopupWindow_ViewBinding(PopAdPopupWindow target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.id_cancel, "field 'mCancel'", ImageView.class);
    target.mMainImg = Utils.findRequiredViewAsType(source, R.id.id_main_img, "field 'mMainImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopAdPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mMainImg = null;
  }
}
