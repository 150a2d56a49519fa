/*
 * Binds the six view fields of a SearchAllGridAdapter.ViewHolder to views found by id in its item
 * layout, and sets them back to null on unbind. The constructor fills every field, and unbind may
 * run only once per instance.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class SearchAllGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAllGridAdapter.ViewHolder target;

  @UiThread
  public SearchAllGridAdapter$ViewHolder_ViewBinding(SearchAllGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class, so a layout mismatch shows up when the holder is created.
    target.mAuthorPhoto = Utils.findRequiredViewAsType(source, R.id.author_photo, "field 'mAuthorPhoto'", RoundedImageView.class);
    target.mAuuthorText = Utils.findRequiredViewAsType(source, R.id.id_photo_text, "field 'mAuuthorText'", TextView.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.id_focus_iv, "field 'focusView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'name'", TextView.class);
    target.signature = Utils.findRequiredViewAsType(source, R.id.author_signature, "field 'signature'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllGridAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthorPhoto = null;
    target.mAuuthorText = null;
    target.focusView = null;
    target.name = null;
    target.signature = null;
    target.divider = null;
  }
}
