/*
 * Connects a SubscriptionAdapter.ViewHolder to its row's views. The constructor finds five
 * required child views by id, including a RoundedImageView for the picture, and stores them in the
 * holder's fields; unbind nulls them again. A missing id makes construction fail at once.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.author_photo = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'author_photo'", RoundedImageView.class);
    target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
    target.focus = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focus'", ImageView.class);
    target.author_signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'author_signature'", TextView.class);
    target.author_photo_text = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'author_photo_text'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author_photo = null;
    target.author_name = null;
    target.focus = null;
    target.author_signature = null;
    target.author_photo_text = null;
  }
}
