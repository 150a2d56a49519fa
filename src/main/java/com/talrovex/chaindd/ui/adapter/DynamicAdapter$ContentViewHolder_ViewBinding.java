/*
 * Fills the ten view fields of a DynamicAdapter.ContentViewHolder from a timeline row layout and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 * The constructor resolves each view id against the given source view and sets the matching holder
 * field. unbind nulls those fields and drops the holder reference, so it can run only once per
 * binding.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class DynamicAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; set to null by unbind, which marks the binding as cleared.
   */
  private DynamicAdapter.ContentViewHolder target;

  @UiThread
  public DynamicAdapter$ContentViewHolder_ViewBinding(DynamicAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view is not of the given class, so the layout and the holder's @BindView fields must stay in
    // step.
    target.info = Utils.findRequiredViewAsType(source, R.id.id_inform, "field 'info'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.id_watch_more, "field 'more'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.inform_content, "field 'text'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.inform_date, "field 'date'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.inform_date_month, "field 'month'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.dynamic_follow, "field 'follow'", RelativeLayout.class);
    target.followIcon = Utils.findRequiredViewAsType(source, R.id.dynamic_follow_icon, "field 'followIcon'", ImageView.class);
    target.followName = Utils.findRequiredViewAsType(source, R.id.dynamic_follow_name, "field 'followName'", TextView.class);
    target.followAutograph = Utils.findRequiredViewAsType(source, R.id.dynamic_follow_autograph, "field 'followAutograph'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ContentViewHolder target = this.target;
    // A second unbind on the same binding throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the inflated views be released even if the holder object itself is
    // kept.
    target.info = null;
    target.title = null;
    target.more = null;
    target.text = null;
    target.date = null;
    target.month = null;
    target.follow = null;
    target.followIcon = null;
    target.followName = null;
    target.followAutograph = null;
  }
}
