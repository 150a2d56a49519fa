/*
 * Binds the five RoundImageView fields of a RoungImageViewSet to views found by id in a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the target view
 * itself as the source. Unbind works once; a second call throws.
 */
package com.talrovex.chaindd.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class RoungImageViewSet_ViewBinding implements Unbinder {
  private RoungImageViewSet target;

  public RoungImageViewSet_ViewBinding(RoungImageViewSet target) {
    this(target, target);
  }

  public RoungImageViewSet_ViewBinding(RoungImageViewSet target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a RoundImageView, and the error
    // names the field.
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", RoundImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", RoundImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", RoundImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", RoundImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.avatar5, "field 'avatar5'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    RoungImageViewSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail the check above.
    this.target = null;

    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
  }
}
