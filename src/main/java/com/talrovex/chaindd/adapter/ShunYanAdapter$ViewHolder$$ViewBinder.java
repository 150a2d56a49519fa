/*
 * Attaches the views of one ShunYanAdapter row to its ViewHolder fields and detaches them again.
 * bind creates an InnerUnbinder, whose constructor looks up each view by resource id in source
 * through the Finder and stores it in the matching holder field. unbind nulls those same fields
 * and then its own target reference, so each bind allows exactly one unbind. Every lookup is a
 * required one, so a layout lacking any of these ids, or holding a view of another type under one,
 * makes Butterknife throw while binding rather than leaving a null field.
 */
package com.talrovex.chaindd.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talrovex.chaindd.R;

public class ShunYanAdapter$ViewHolder$$ViewBinder<T extends ShunYanAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder between bind and unbind; a non-null target means the bindings are still
   * live.
   */
  protected static class InnerUnbinder<T extends ShunYanAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is used only in the exception message when the id is absent or the
      // view cannot be cast to the requested class.
      target.time = finder.findRequiredViewAsType(source, R.id.id_time_line, "field 'time'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.detail = finder.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
      target.foldLayout = finder.findRequiredViewAsType(source, R.id.fold_layout, "field 'foldLayout'", LinearLayout.class);
      target.fold = finder.findRequiredViewAsType(source, R.id.fold, "field 'fold'", ImageView.class);
      target.foldText = finder.findRequiredViewAsType(source, R.id.fold_text, "field 'foldText'", TextView.class);
      target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.commentRecyclerview = finder.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'commentRecyclerview'", RecyclerView.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.mPositiveLayout = finder.findRequiredViewAsType(source, R.id.id_positive_layout, "field 'mPositiveLayout'", LinearLayout.class);
      target.mPositiveImg = finder.findRequiredViewAsType(source, R.id.id_positive_img, "field 'mPositiveImg'", ImageView.class);
      target.mPositiveText = finder.findRequiredViewAsType(source, R.id.id_positive_text, "field 'mPositiveText'", TextView.class);
      target.mPositiveNum = finder.findRequiredViewAsType(source, R.id.id_positive_num, "field 'mPositiveNum'", TextView.class);
      target.mNegativeLayout = finder.findRequiredViewAsType(source, R.id.id_negative_layout, "field 'mNegativeLayout'", LinearLayout.class);
      target.mNegativeImg = finder.findRequiredViewAsType(source, R.id.id_negative_img, "field 'mNegativeImg'", ImageView.class);
      target.mNegativeText = finder.findRequiredViewAsType(source, R.id.id_negative_text, "field 'mNegativeText'", TextView.class);
      target.mNegativeNum = finder.findRequiredViewAsType(source, R.id.id_negative_num, "field 'mNegativeNum'", TextView.class);
      target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    }

    /**
     * Reverses the constructor field by field so the holder stops referencing the row's views.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.time = null;
      target.title = null;
      target.detail = null;
      target.foldLayout = null;
      target.fold = null;
      target.foldText = null;
      target.image = null;
      target.commentRecyclerview = null;
      target.comment = null;
      target.mPositiveLayout = null;
      target.mPositiveImg = null;
      target.mPositiveText = null;
      target.mPositiveNum = null;
      target.mNegativeLayout = null;
      target.mNegativeImg = null;
      target.mNegativeText = null;
      target.mNegativeNum = null;
      target.share = null;

      // Clearing this reference is what makes a repeated unbind fail at the check above.
      this.target = null;
    }
  }
}
