/*
 * Binds ChannelManagerFragment's grid, title, close icon and jumpOrMove text by id. Each lookup
 * throws IllegalStateException naming the field if the id is missing or the view has another type.
 * No listeners are attached here, and unbind only nulls the four fields and target.
 */
package com.talrovex.chaindd.ui.fragment.channelmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class ChannelManagerFragment_ViewBinding implements Unbinder {
  private ChannelManagerFragment target;

  public ChannelManagerFragment_ViewBinding(ChannelManagerFragment target, View source) {
    this.target = target;

    target.mineRecycleView = Utils.findRequiredViewAsType(source, R.id.mine_recycleView, "field 'mineRecycleView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'title'", TextView.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.channel_dismiss, "field 'dismiss'", ImageView.class);
    target.jumpOrMove = Utils.findRequiredViewAsType(source, R.id.jump_or_move, "field 'jumpOrMove'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelManagerFragment target = this.target;
    // A cleared target marks the bindings as released, so unbind throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineRecycleView = null;
    target.title = null;
    target.dismiss = null;
    target.jumpOrMove = null;
  }
}
