/*
 * Binds the level header holder's seven view fields to views looked up by id in the given source,
 * and clears them again on unbind. bind returns an InnerUnbinder whose constructor does every
 * lookup, so the holder's fields are filled as soon as bind returns. Each findRequiredViewAsType
 * call is passed a description naming the field, which is used when a view is missing or of the
 * wrong type.
 */
package com.talrovex.chaindd.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;

public class CreditsAdapter$LevelTopViewHolder$$ViewBinder<T extends CreditsAdapter.LevelTopViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the holder so unbind can null the same fields; target becomes null after the first
   * unbind.
   */
  protected static class InnerUnbinder<T extends CreditsAdapter.LevelTopViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.photo = finder.findRequiredViewAsType(source, R.id.id_photo, "field 'photo'", RoundedImageView.class);
      target.name = finder.findRequiredViewAsType(source, R.id.id_name, "field 'name'", TextView.class);
      target.level = finder.findRequiredViewAsType(source, R.id.id_level, "field 'level'", TextView.class);
      target.levelDetail = finder.findRequiredViewAsType(source, R.id.id_level_detail, "field 'levelDetail'", TextView.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.id_progress, "field 'progressBar'", ProgressBar.class);
      target.levelNow = finder.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
      target.levelNext = finder.findRequiredViewAsType(source, R.id.level_next, "field 'levelNext'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.photo = null;
      target.name = null;
      target.level = null;
      target.levelDetail = null;
      target.progressBar = null;
      target.levelNow = null;
      target.levelNext = null;

      this.target = null;
    }
  }
}
