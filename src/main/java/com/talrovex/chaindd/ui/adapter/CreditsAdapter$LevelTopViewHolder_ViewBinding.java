/*
 * Binds the level header row's child views into a CreditsAdapter.LevelTopViewHolder and releases
 * them later. The constructor finds each view under the given root by resource id and stores it in
 * the matching holder field. unbind drops the holder reference and nulls every field. Only one
 * unbind is allowed per binding.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class CreditsAdapter$LevelTopViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CreditsAdapter.LevelTopViewHolder target;

  public CreditsAdapter$LevelTopViewHolder_ViewBinding(CreditsAdapter.LevelTopViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // inflated layout or the view has another type, so layout and holder must stay in step.
    target.photo = Utils.findRequiredViewAsType(source, R.id.id_photo, "field 'photo'", RoundedImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.id_name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.id_level, "field 'level'", TextView.class);
    target.levelDetail = Utils.findRequiredViewAsType(source, R.id.id_level_detail, "field 'levelDetail'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'progressBar'", ProgressBar.class);
    target.levelNow = Utils.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
    target.levelNext = Utils.findRequiredViewAsType(source, R.id.level_next, "field 'levelNext'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsAdapter.LevelTopViewHolder target = this.target;
    // Clearing this.target before the fields makes a second unbind fail fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.name = null;
    target.level = null;
    target.levelDetail = null;
    target.progressBar = null;
    target.levelNow = null;
    target.levelNext = null;
  }
}
