/*
 * Connects the MessageAdapter.ViewHolder fields to the views of one row. The constructor looks up
 * each id in source and assigns the typed view, and unbind sets the same fields back to null.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has a different
    // type.
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.message_title_line, "field 'titleLine'", RelativeLayout.class);
    target.messageRemind = Utils.findRequiredViewAsType(source, R.id.message_remind, "field 'messageRemind'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageComment = Utils.findRequiredViewAsType(source, R.id.message_comment, "field 'messageComment'", TextView.class);
    target.messageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'messageDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A second unbind call fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the holder no longer points at the row views.
    target.divider = null;
    target.titleLine = null;
    target.messageRemind = null;
    target.messageTitle = null;
    target.messageComment = null;
    target.messageDate = null;
  }
}
