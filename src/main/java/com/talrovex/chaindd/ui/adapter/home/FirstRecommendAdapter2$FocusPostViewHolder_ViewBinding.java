/*
 * Wires a FocusPostViewHolder to its row by storing the banner image, the title and the corner tag
 * views in it. The holder's constructor reads the title's layout params right after this binding,
 * so the title must be found here first.
 */
package com.talrovex.chaindd.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class FirstRecommendAdapter2$FocusPostViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter2.FocusPostViewHolder target;

  @UiThread
  public FirstRecommendAdapter2$FocusPostViewHolder_ViewBinding(
      FirstRecommendAdapter2.FocusPostViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field \'banner\'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.mtv_title, "field \'title\'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.iv_right, "field \'tag\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter2.FocusPostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.banner = null;
    target.title = null;
    target.tag = null;
  }
}
